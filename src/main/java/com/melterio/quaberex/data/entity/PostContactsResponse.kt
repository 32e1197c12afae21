/*
 * Carries one optional string field named Message, with capital M.
 */
package com.melterio.quaberex.data.entity

data class PostContactsResponse(
    val Message: String? = null,
)
