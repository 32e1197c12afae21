package com.melterio.quaberex.data.entity

/**
 * {
 *  "members": [
 *      "string"
 *  ],
 * }
 */
data class PostInviteChatRequest(
    val members: List<String>
)
