/*
 * Groups a count, an optional next value and a list of posts into one response.
 */
package com.melterio.quaberex.data.entity

data class ContentPostResponse(
    val count: Int,
    val next: String?,
    val results: List<ContentPost>,
)
