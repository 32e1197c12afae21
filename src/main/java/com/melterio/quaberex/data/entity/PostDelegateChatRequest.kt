/*
 * Carries one required member string with no default, so callers must supply it.
 */
package com.melterio.quaberex.data.entity

data class PostDelegateChatRequest(
    val member: String
)
