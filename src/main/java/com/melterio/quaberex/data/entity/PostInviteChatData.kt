/*
 * Holds an optional index and chat URL, both null by default.
 */
package com.melterio.quaberex.data.entity

data class PostInviteChatData(
    val idx: String? = null,
    val chatUrl: String? = null
)
