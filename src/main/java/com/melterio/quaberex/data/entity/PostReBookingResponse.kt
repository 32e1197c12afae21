/*
 * Holds two strings that both default to empty, so it can be built with no arguments.
 */
package com.melterio.quaberex.data.entity

data class PostReBookingResponse(
    val Message: String = "",
    val book_id: String = "",
)
