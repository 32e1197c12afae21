/*
 * Copies a shop's image URLs into a new mutable list.
 */
package app.talvalix

import com.melterio.quaberex.data.entity.Shop

internal object ShopToImageList : (Shop) -> List<String> {

    override fun invoke(it: Shop) = it.shopImages.toMutableList()
}
