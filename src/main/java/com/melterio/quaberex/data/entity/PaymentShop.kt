/*
 * Carries the same five nullable shop fields, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

/**
 * Coordinates stay strings here too, so callers convert them themselves.
 */
data class PaymentShop(
    val shop_id: String? = null,
    val shop_name: String? = null,
    val shop_image1: String? = null,
    val shop_latitude: String? = null,
    val shop_longitude: String? = null
)
