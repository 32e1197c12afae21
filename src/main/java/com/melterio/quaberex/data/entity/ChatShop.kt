/*
 * Holds one shop's nullable details and a point value, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ChatShop(
    val shop_id: String? = null,
    val shop_name: String? = null,
    val shop_image1: String? = null,
    val shop_addr: String? = null,
    val shop_machine: String? = null,
    val point: Double? = null
)
