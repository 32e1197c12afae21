/*
 * Maps a shop to a view visibility constant from its first image field.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import android.view.View
import com.melterio.quaberex.data.entity.Shop

internal object ShopImageVisibility : (Shop) -> Int {
    override fun invoke(p1: Shop): Int {
        // A null shop_image1 gives GONE, and VISIBLE needs the text to contain "default".
        return if (p1.shop_image1?.contains("default") == true)
            View.VISIBLE
        else
            View.GONE
    }
}
