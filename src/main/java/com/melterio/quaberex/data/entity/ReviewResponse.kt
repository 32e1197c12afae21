/*
 * Holds one page of Review results with a total count and a nullable next value.
 */
package com.melterio.quaberex.data.entity

data class ReviewResponse(
    val count: Int,
    val next: String?,
    val results: List<Review>,
)
