/*
 * Holds the price figures for one offer, and any of them may be null.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangePrice(
    val price: Int?,
    val once_time: Int?,
    val lesson_count: String?,
    val compare_price: Int?
)
