/*
 * Holds chat settings; every field is optional and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class PostChatRequest(
    val memberLimit: Int? = null,
    val title: String? = null,
    val content: String? = null,
    val active: Boolean? = null,
    val `public`: Boolean? = null,
    val locationName: String? = null
)
