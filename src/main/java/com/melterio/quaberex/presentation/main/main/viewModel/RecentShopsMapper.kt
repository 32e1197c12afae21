/*
 * Converts recent TalriZo entries into a mutable list of at most three shops.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import com.melterio.quaberex.data.entity.TalriZo
import com.melterio.quaberex.data.entity.Shop

internal object RecentShopsMapper : (List<TalriZo>) -> MutableList<Shop> {
    override fun invoke(recentShops: List<TalriZo>): MutableList<Shop> {
        // Input order is kept.
        return recentShops.take(3).map { it.toShop() }.toMutableList()
    }
}
