/*
 * Unwraps a ShopResponse into its list of Shop results, with no filtering or reordering.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopResponse

internal object ShopResultsExtractor : (ShopResponse) -> List<Shop> {
    override fun invoke(response: ShopResponse): List<Shop> {
        return response.results
    }
}
