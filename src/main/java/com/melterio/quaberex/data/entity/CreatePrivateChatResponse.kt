/*
 * Response to a private chat creation: an optional message plus a CreatePrivateChatResponseData
 * payload, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class CreatePrivateChatResponse(
    val message: String? = null,
    val data: CreatePrivateChatResponseData? = null
)
