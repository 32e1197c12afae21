/*
 * Pairs a message string with a nested PostNearJoinCalendarData value, and neither of them may be
 * null.
 */
package com.melterio.quaberex.data.entity

data class PostNearJoinCalendarResponse(
    val message: String,
    val data: PostNearJoinCalendarData
)
