/*
 * Joins a pair of shop lists into a new mutable list, with the first list's shops first.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.melterio.quaberex.data.entity.Shop

internal object ShopPairMerger : (Pair<List<Shop>, List<Shop>>) -> List<Shop> {
    override fun invoke(pair: Pair<List<Shop>, List<Shop>>): MutableList<Shop> {
        val sale = pair.first.toMutableList()
        val normal = pair.second.toMutableList()
        // Appending to the copy leaves both input lists unchanged.
        sale.addAll(normal)
        return sale
    }
}
