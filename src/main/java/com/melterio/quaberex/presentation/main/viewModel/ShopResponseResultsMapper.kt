/*
 * Unwraps a ShopResponse into the list held in its results property, with no filtering or
 * transformation.
 */
package com.melterio.quaberex.presentation.main.viewModel

import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopResponse

internal object ShopResponseResultsMapper : Function1<ShopResponse, List<Shop>> {
    override fun invoke(p1: ShopResponse): List<Shop> {
        return p1.results
    }
}
