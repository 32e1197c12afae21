/*
 * Holds a nullable count, a next string and an Instructor list, all defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ListInstructorResponse(
    val count: Int? = null,
    val next: String? = null,
    val results: List<Instructor>? = null
)
