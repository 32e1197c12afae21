/*
 * Holds an optional message, integer list and description, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class CardAddErrorResponse(
    val Message: String? = null,
    val error: List<Int>? = null,
    val description: String? = null
)
