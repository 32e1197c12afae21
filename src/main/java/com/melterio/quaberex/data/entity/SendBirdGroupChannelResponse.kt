/*
 * Holds a channel list with nullable ts and next strings.
 */
package com.melterio.quaberex.data.entity

data class SendBirdGroupChannelResponse(
    val channels: List<SendBirdGroupChannel>? = null,
    val ts: String? = null,
    val next: String? = null
)
