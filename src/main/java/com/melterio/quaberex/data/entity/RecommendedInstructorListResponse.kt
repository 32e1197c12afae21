/*
 * Wraps a nullable list of Instructor results from one response.
 */
package com.melterio.quaberex.data.entity

data class RecommendedInstructorListResponse(val results: List<Instructor>? = null)
