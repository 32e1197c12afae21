/*
 * Holds an optional message string for a chat deletion, null by default.
 */
package com.melterio.quaberex.data.entity

data class DeleteChatResponse(
    val message: String? = null
)
