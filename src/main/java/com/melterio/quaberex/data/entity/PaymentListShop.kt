/*
 * Holds a shop's id, name, image and location, all nullable.
 */
package com.melterio.quaberex.data.entity

/**
 * Latitude and longitude are strings and need parsing before any arithmetic.
 */
data class PaymentListShop(
    val shop_id: String? = null,
    val shop_name: String? = null,
    val shop_image1: String? = null,
    val shop_latitude: String? = null,
    val shop_longitude: String? = null
)
