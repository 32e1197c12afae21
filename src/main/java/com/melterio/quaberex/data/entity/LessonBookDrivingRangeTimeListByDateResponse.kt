/*
 * Pairs an optional message and token with a required list of driving range times that has no
 * default.
 */
package com.melterio.quaberex.data.entity

data class LessonBookDrivingRangeTimeListByDateResponse(
    val message: String? = null,
    val tokenId: String? = null,
    val bookingTimeList: List<DrivingRangeTime>
)
