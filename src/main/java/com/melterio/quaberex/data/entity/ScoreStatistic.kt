/*
 * Pairs a Double average with an Int minimum, either of which may be null.
 */
package com.melterio.quaberex.data.entity

data class ScoreStatistic(
    val avg: Double? = null,
    val min: Int? = null
)
