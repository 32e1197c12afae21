/*
 * Two values sent back to fetch a following chat page.
 */
package com.melterio.quaberex.data.entity

data class GetChatListNextPageKey(
    val minDistance: Double? = null,
    val queryKey: Int? = null
)
