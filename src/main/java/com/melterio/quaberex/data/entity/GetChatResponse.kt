/*
 * Response wrapper pairing a message with a single optional chat.
 */
package com.melterio.quaberex.data.entity

data class GetChatResponse(
    val message: String? = null,
    val data: Chat? = null
)
