/*
 * Holds an optional message returned when leaving a chat, null by default.
 */
package com.melterio.quaberex.data.entity

data class DeleteLeaveChatResponse(
    val message: String? = null
)
