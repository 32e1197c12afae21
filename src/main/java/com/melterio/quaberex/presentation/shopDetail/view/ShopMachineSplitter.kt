/*
 * Splits a shop's comma-separated machine field into a list of entries.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import com.melterio.quaberex.data.entity.Shop

internal object ShopMachineSplitter : (Shop) -> List<String> {
    override fun invoke(p1: Shop) : List<String> {
        // A null field gives an empty list, and "a,,b" gives [a, b].
        return p1.shop_machine?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    }
}
