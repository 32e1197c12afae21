package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.Shop

// Class for getting the point from a shop
internal object ShopPointMapper : Function1<Shop, Double?> {
    /**
     * Returns null when the shop carries no point value.
     */
    override fun invoke(shop: Shop): Double? {
        // Get point from shop
        return shop.point
    }
}
