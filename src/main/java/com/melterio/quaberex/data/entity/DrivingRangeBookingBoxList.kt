/*
 * Wraps a non-null list of booking boxes as one DrivingRangeVerticalItem.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangeBookingBoxList(
    val bookingBoxList: List<DrivingRangeBookingBox>
) : DrivingRangeVerticalItem()
