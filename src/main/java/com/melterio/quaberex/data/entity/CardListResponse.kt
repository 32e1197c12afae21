/*
 * Pairs an optional Card list with an optional message, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class CardListResponse(
    val data: List<Card>? = null,
    val message: String? = null
)
