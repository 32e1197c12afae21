/*
 * Wraps one non-null shop identifier string with no default, so every caller must supply it.
 */
package com.melterio.quaberex.data.entity

data class LessonDrivingRangeLikeRequest(
    val shopId: String
)
