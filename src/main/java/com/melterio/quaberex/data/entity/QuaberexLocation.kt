/*
 * Holds a named point; omitted fields default to an empty name and 0.0 coordinates.
 */
package com.melterio.quaberex.data.entity

data class QuaberexLocation(
    val locationName: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
)
