/*
 * Records one map search with its text, coordinates and optional shop id; id defaults to 0.
 */
package com.melterio.quaberex.data.entity

data class MapSearchHistory(
    val id: Int = 0,
    val text: String,
    val lat: Double,
    val lng: Double,
    val shopId: String?,
)
