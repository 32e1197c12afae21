/*
 * Returns a shallow mutable copy of a shop list, sharing its shops.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.Shop

private object ShopListCopier : (List<Shop>) -> List<Shop> {
    override fun invoke(it: List<Shop>): List<Shop> = it.toMutableList()

}
