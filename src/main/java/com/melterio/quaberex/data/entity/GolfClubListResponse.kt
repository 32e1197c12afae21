/*
 * Pairs an optional message with optional GolfClubListData. Both default to null.
 */
package com.melterio.quaberex.data.entity

data class GolfClubListResponse(
    val message: String? = null,
    val data: GolfClubListData? = null
)
