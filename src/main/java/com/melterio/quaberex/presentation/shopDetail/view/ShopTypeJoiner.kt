/*
 * Joins the AppUtils.getShopType labels of the given codes with " | " between them.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import app.quaberex.util.AppUtils

internal object ShopTypeJoiner : (List<String>) -> String {
    override fun invoke(p1: List<String>) : String {
        var shopType = ""

        if (p1.size > 0) {
            p1.forEach {
                shopType += AppUtils.getShopType(it) + " | "

            }
            // Cuts at the space before the trailing bar, so "A | B | " becomes "A | B". An empty
            // list skips this and returns "".
            shopType = shopType.substring(0, shopType.lastIndexOf("|") - 1)
        }
        return shopType
    }
}
