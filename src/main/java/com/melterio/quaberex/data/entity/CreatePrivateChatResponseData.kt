/*
 * Payload of a private chat creation response, holding an idx and chatUrl, each nullable.
 */
package com.melterio.quaberex.data.entity

data class CreatePrivateChatResponseData(
    val idx: String? = null,
    val chatUrl: String? = null
)
