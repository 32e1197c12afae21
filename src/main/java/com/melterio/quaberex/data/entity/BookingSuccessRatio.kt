/*
 * Holds Ratio entries keyed by string in insertion order, plus optional labels.
 */
package com.melterio.quaberex.data.entity

data class BookingSuccessRatio(
    val ratio: LinkedHashMap<String, Ratio>? = null,
    val label: List<String>? = null
)
