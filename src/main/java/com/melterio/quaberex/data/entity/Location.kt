/*
 * Holds a name, a category and coordinates; the companion exposes two string constants.
 */
package com.melterio.quaberex.data.entity

data class Location(
    val name: String,
    val category: String,
    val latitude: Double,
    val longitude: Double
) {
    companion object {

        val LOCATION = "location"
        val SUBWAY = "subway"
    }
}
