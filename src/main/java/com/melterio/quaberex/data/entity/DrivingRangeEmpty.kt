/*
 * A DrivingRangeTimeSlot holding only a mutable showBottomLine flag, false by default.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangeEmpty(
    var showBottomLine: Boolean = false//view處理
) : DrivingRangeTimeSlot()
