/*
 * Holds Shop results with a required count and a nullable next string.
 */
package com.melterio.quaberex.data.entity

data class ShopResponse (
    val count: Int,
    val next: String?,
    val results: List<Shop>)
