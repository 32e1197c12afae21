package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.Shop

internal object ShopListCopierB : (List<Shop>) -> List<Shop> {
    /**
     * Returns a new list, so later changes to the input don't show here.
     */
    override fun invoke(it: List<Shop>): List<Shop> = it.toMutableList()
}
