/*
 * Pairs a required integer count with a required list of results; neither field has a default.
 */
package com.melterio.quaberex.data.entity

data class LessonDrivingRangeListResponse(
    val count: Int,
    val results: List<LessonDrivingRange>
)
