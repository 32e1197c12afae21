/*
 * Wraps a non-null list of Location results, with no default value.
 */
package com.melterio.quaberex.data.entity

data class LocationResponse(
    val results: List<Location>
)
