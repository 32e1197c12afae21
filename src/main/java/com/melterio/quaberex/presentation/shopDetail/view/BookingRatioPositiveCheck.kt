/*
 * Tests whether a shop's booking success ratio is positive.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import com.melterio.quaberex.data.entity.Shop

object BookingRatioPositiveCheck : (Shop) -> Boolean {
    override fun invoke(shop: Shop): Boolean {
        // A null anywhere in the chain, including a missing "0" entry, becomes 0.0 and gives
        // false.
        return (shop.booking_success_ratio?.ratio?.get("0")?.ratio
            ?: 0.0) > 0.0


    }
}
