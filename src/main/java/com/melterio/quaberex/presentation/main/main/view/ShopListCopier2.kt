package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.Shop

object ShopListCopier2 : (List<Shop>) -> List<Shop> {
    override fun invoke(shops: List<Shop>): List<Shop> {
        // Shallow copy: a new list, yet the same Shop objects inside.
        return shops.toMutableList()
    }
}
