/*
 * Turns a Shop into a coordinate pair, with latitude first and longitude second.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import com.melterio.quaberex.data.entity.Shop

internal object ShopLocationMapper : (Shop) -> Pair<Double, Double> {
    override fun invoke(shop: Shop): Pair<Double, Double> {
        return Pair(shop.shop_latitude, shop.shop_longitude)
    }
}
