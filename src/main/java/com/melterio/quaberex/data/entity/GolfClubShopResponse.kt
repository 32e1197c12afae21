/*
 * Wraps a message and the shop data payload, both nullable, into one response.
 */
package com.melterio.quaberex.data.entity

import androidx.annotation.Keep

@Keep
data class GolfClubShopResponse(
    val message: String? = null,
    val data: GolfClubShopData? = null
)
