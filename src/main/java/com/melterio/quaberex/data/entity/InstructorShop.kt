/*
 * Holds brief shop details as nullable strings that default to null.
 */
package com.melterio.quaberex.data.entity

data class InstructorShop(
    val shop_id: String? = null,
    val shop_name: String? = null,
    val shop_machine: String? = null,
    val shop_addr_short: String? = null,
)
