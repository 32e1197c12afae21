/*
 * Carries a page of Book results with a nullable next value.
 */
package com.melterio.quaberex.data.entity

data class BookListResponse(
    val next: String?,
    val results: List<Book>,
)
