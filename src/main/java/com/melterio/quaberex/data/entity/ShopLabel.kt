/*
 * Nullable record linking a shop id to a label and salesmanager value.
 */
package com.melterio.quaberex.data.entity

data class ShopLabel(
    val id: Int? = null,
    val shop_id: Int? = null,
    val label: String? = null,
    val salesmanager: String? = null
)
