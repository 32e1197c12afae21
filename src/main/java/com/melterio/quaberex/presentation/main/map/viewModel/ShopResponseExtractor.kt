/*
 * Takes the shop list out of a ShopResponse.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopResponse
import kotlin.jvm.functions.Function1

object ShopResponseExtractor : Function1<ShopResponse, List<Shop>> {
    override fun invoke(it: ShopResponse): List<Shop> {
        // Returns the results field directly, with no fallback for null.
        return it.results
    }
}
