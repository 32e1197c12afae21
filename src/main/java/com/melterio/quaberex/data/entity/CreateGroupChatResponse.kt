/*
 * Holds an optional message and optional CreatePublicChatResponseData, both null by default.
 */
package com.melterio.quaberex.data.entity

data class CreateGroupChatResponse(
    val message: String? = null,
    val data: CreatePublicChatResponseData? = null
)
