/*
 * Copies the Shop list into a new list; the elements themselves are shared.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.melterio.quaberex.data.entity.Shop

object ShopListCopier : Function1<List<Shop>, List<Shop>> {
    override fun invoke(list: List<Shop>): List<Shop> {
        return list.toMutableList()
    }
}
