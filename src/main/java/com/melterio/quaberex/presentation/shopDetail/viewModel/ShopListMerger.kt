/*
 * Appends a ShopResponse's results after an existing shop list and returns a new list, leaving the
 * input list unchanged.
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopResponse

private object ShopListMerger : (Pair<List<Shop>, ShopResponse>) -> List<Shop> {
    override fun invoke(p1: Pair<List<Shop>, ShopResponse>) =
            p1.first.toMutableList().apply { addAll(p1.second.results) }
}
