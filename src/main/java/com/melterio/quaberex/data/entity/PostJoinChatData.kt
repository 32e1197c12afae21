/*
 * Holds one nullable chat URL that must be passed in, since it has no default.
 */
package com.melterio.quaberex.data.entity

data class PostJoinChatData(
    val chatUrl: String?
)
