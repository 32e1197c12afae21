/*
 * Location with an optional x, y, type label and coordinate list.
 */
package com.melterio.quaberex.data.entity

data class FieldLocation(
    val x: Double? = null,
    val y: Double? = null,
    val type: String? = null,
    val coordinates: List<Double>? = null,
)
