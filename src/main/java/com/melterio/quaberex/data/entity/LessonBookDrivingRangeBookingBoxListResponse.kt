/*
 * Wraps a list of DrivingRangeBookingBox items as one response object.
 */
package com.melterio.quaberex.data.entity

data class LessonBookDrivingRangeBookingBoxListResponse(
    val bookingBoxList: List<DrivingRangeBookingBox>,
)
