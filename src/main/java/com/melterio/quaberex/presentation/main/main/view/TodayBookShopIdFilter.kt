/*
 * Keeps only TodayBook entries whose shop_id is neither null nor empty.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.TodayBook

internal object TodayBookShopIdFilter : (TodayBook) -> Boolean {
    override fun invoke(it: TodayBook): Boolean = !it.shop_id.isNullOrEmpty()
}
