/*
 * Records one search, with its text, coordinates and an optional instructor id.
 */
package com.melterio.quaberex.data.entity

data class InstructorSearchHistory(
    val id: Int=0,
    val text: String,
    val lat: Double,
    val lng: Double,
    val instructorId: Int?,
)
