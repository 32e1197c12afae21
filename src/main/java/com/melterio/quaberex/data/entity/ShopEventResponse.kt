/*
 * Wraps a list of ShopEvent with a count and next and previous strings.
 */
package com.melterio.quaberex.data.entity

data class ShopEventResponse(
    val count: Int? = null,
    val next: String? = null,
    val previous: String? = null,
    val results: List<ShopEvent>? = null
)
