/*
 * Holds a latitude and longitude pair as two required Double values.
 */
package com.melterio.quaberex.data.entity

data class JoinLocation(
    val lat: Double,
    val lng: Double
)
