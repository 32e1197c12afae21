/*
 * Holds the single result string returned from a shop update.
 */
package com.melterio.quaberex.data.entity

data class UpdateShopResponse(
    val result: String
)
