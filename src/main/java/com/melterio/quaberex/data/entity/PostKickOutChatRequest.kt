package com.melterio.quaberex.data.entity

/**
 * {
 *  "members": [
 *      "string"
 *  ],
 * }
 */
data class PostKickOutChatRequest(
    val members: List<String>
)
