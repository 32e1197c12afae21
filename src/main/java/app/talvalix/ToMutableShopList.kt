/*
 * Exposes List.toMutableList as a function object over shop lists.
 */
package app.talvalix

import com.melterio.quaberex.data.entity.Shop

internal object ToMutableShopList : (List<Shop>) -> MutableList<Shop> by List<Shop>::toMutableList
