/*
 * Pairs an optional message with optional PostInviteChatData, both null by default.
 */
package com.melterio.quaberex.data.entity

data class PostInviteChatResponse(
    val message: String? = null,
    val data: PostInviteChatData? = null
)
