/*
 * Pairs a list of InstructorVideo results with a next string; either may be null when absent.
 */
package com.melterio.quaberex.data.entity

data class InstructorVideoListResponse(
    val next: String? = null,
    val results: List<InstructorVideo>? = null,
)
