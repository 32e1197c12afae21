/*
 * Records one search entry with its text, coordinates and optional shop id.
 */
package com.melterio.quaberex.data.entity

class DrivingRangeSearchHistory(
    val id: Int = 0,
    val text: String,
    val lat: Double,
    val lng: Double,
    val shopId:String?
) {
}
