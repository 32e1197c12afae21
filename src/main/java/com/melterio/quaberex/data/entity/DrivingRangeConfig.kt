/*
 * Carries a nullable bookable_days count, null by default.
 */
package com.melterio.quaberex.data.entity

data class DrivingRangeConfig(
    val bookable_days: Int? = null
)
