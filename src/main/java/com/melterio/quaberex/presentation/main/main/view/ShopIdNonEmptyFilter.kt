/*
 * Accepts a booking only when its shop_id is neither null nor empty.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.TodayBook

object ShopIdNonEmptyFilter : (TodayBook) -> Boolean {
    override fun invoke(p1: TodayBook): Boolean {
        return !p1.shop_id.isNullOrEmpty()
    }
}
