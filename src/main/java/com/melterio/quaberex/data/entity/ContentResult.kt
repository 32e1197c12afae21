/*
 * Has the same shape as the post response, but its results hold Content items.
 */
package com.melterio.quaberex.data.entity

data class ContentResult(
    val count: Int,
    val next: String?,
    val results: List<Content>,
)
