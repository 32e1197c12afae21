/*
 * Splits shop_machine on commas and drops empty parts, so "a,,b" gives [a, b]; null gives an empty
 * list.
 */
package app.talvalix

import com.melterio.quaberex.data.entity.Shop

internal object ShopMachineSplitter : (Shop) -> List<String> {

    override fun invoke(it: Shop) = it.shop_machine?.split(",")?.filter(String::isNotEmpty) ?: emptyList()
}
