/*
 * Carries an optional message and an optional url, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class PostDrivingRangeBookResponse(
    val message: String? = null,
    val url: String? = null
)
