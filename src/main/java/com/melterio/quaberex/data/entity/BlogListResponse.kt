/*
 * Carries a page of Blog results with a total count and a nullable next value.
 */
package com.melterio.quaberex.data.entity

data class BlogListResponse(
    val count: Int,
    val next: String?,
    val results: List<Blog>,
)
