/*
 * Holds the shop details nested in a ShopEvent; each field is nullable and null by default.
 */
package com.melterio.quaberex.data.entity

data class ShopEventShop(
    val index: Int? = null,
    val shop_id: String? = null,
    val shop_name: String? = null,
    val shop_phone: String? = null,
    val shop_address: String? = null,
    val shop_machine_type: String? = null
)
