/*
 * Holds the single non-null Message string of a booking patch response.
 */
package com.melterio.quaberex.data.entity

data class BookingPatchResponse(
    val Message: String,
)
