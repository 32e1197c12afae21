/*
 * Stores text with optional coordinates, and id defaults to 0 when not given.
 */
package com.melterio.quaberex.data.entity

data class History(
    val id: Int = 0,

    val text: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
