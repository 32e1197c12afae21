/*
 * Carries a single optional message string, null when not given.
 */
package com.melterio.quaberex.data.entity

data class PostDelegateChatResponse(
    val message: String? = null
)
