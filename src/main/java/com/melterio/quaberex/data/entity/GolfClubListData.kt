/*
 * Wraps a nullable list of GolfClub entries, so null and empty stay distinct.
 */
package com.melterio.quaberex.data.entity

data class GolfClubListData(
    val items: List<GolfClub>? = null,
)
