/*
 * Holds an integer index together with a chat id and a date, where both strings may be null.
 */
package com.melterio.quaberex.data.entity

data class PostNearJoinCalendarData(
    val idx: Int,
    val nearChatId: String?,
    val date: String?
)
