/*
 * Holds a shop's name, id, short address, shop_machine and thumbnail as strings that default to
 * empty.
 */
package com.melterio.quaberex.data.entity

data class InquiryShop(
    val shop_name: String = "",
    val shop_id: String = "",
    val shop_addr_short: String = "",
    val shop_machine: String = "",
    val thumbnail: String = ""
)
