/*
 * Pairs a required text and SuggestType with optional shop, location, address, image, brand and
 * instructor fields, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

import search.SuggestType

data class Suggest(
    val text: String,
    val type: SuggestType,
    val shopId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
    val image: String? = null,
    val brand: String? = null,
    val instructorId: Int? = null
)
