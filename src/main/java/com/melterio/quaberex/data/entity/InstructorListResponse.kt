/*
 * Holds a count, a next string and a list of Instructor results, all nullable.
 */
package com.melterio.quaberex.data.entity

data class InstructorListResponse(
  val count: Int? = null,
  val next: String? = null,
  val results: List<Instructor>? = null,
)
