/*
 * Converts each shop type with ConvertUtils and joins the results with " | ". An empty list gives
 * "".
 */
package app.talvalix

import app.quaberex.util.ConvertUtils

internal object ShopTypeJoiner : (List<String>) -> String {

    override fun invoke(it: List<String>) = it.takeIf { it.isNotEmpty() }?.run {
        var shopTypeNames = ""
        for (shopTypeItem in this) {
            shopTypeNames += ConvertUtils.getShopType(shopTypeItem)
            shopTypeNames += " | "
        }
        // Cuts the trailing " | ". For A and B the text is "A | B | ", the last pipe is at 6, and
        // substring(0, 5) gives "A | B".
        shopTypeNames.substring(0, shopTypeNames.lastIndexOf("|") - 1)
    } ?: ""
}
