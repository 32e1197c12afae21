/*
 * Payload of a public chat creation response, with the same nullable idx and chatUrl fields as the
 * private one.
 */
package com.melterio.quaberex.data.entity

data class CreatePublicChatResponseData(
    val idx: String? = null,
    val chatUrl: String? = null
)
