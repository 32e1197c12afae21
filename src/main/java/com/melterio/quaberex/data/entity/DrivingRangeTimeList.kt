/*
 * Groups time entries into a single DrivingRangeVerticalItem.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangeTimeList(
    val timeList: List<DrivingRangeTime>
) : DrivingRangeVerticalItem()
