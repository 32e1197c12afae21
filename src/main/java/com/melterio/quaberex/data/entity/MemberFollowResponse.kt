/*
 * Holds a single optional Message string, defaulting to null when absent.
 */
package com.melterio.quaberex.data.entity

data class MemberFollowResponse(
    val Message: String? = null
)
