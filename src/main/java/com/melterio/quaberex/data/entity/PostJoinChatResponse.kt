/*
 * Pairs an optional message with optional PostJoinChatData, both null by default.
 */
package com.melterio.quaberex.data.entity

data class PostJoinChatResponse(
    val message: String? = null,
    val data: PostJoinChatData? = null
)
