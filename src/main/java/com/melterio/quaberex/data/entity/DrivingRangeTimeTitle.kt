/*
 * Wraps one line of text as a DrivingRangeVerticalItem.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangeTimeTitle(
    val text: String
) : DrivingRangeVerticalItem()
