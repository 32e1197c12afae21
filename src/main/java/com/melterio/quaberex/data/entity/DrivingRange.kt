/*
 * Holds a driving range's id, name and nullable list of BookDate entries.
 */
package com.melterio.quaberex.data.entity

data class DrivingRange(
    val drivingRangeId: String? = null,
    val name: String? = null,
    val dateList: List<BookDate>? = null
)
