/*
 * Holds a nullable next string and a PhotoReview list, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ListPhotoReviewResponse(
    val next: String? = null,
    val results: List<PhotoReview>? = null
)
