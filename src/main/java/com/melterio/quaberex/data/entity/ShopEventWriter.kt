/*
 * Holds the writer nested in a ShopEvent as a nullable id and name.
 */
package com.melterio.quaberex.data.entity

data class ShopEventWriter(
    val id: Int? = null,
    val name: String? = null
)
