/*
 * Reduces liked-shop records to their string shop ids in input order, keeping any duplicates.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.LikeShop
import kotlin.jvm.functions.Function1

object LikeShopIdMapper : Function1<List<LikeShop>, List<String>> {
    override fun invoke(it: List<LikeShop>): List<String> {
        return it.map { shop -> shop.shopId }
    }
}
