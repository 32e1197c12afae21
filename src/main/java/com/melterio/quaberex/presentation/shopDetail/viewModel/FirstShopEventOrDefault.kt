package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.ShopEvent
import com.melterio.quaberex.data.entity.ShopEventResponse

// Class for taking the first ShopEvent of a response
internal object FirstShopEventOrDefault : Function1<ShopEventResponse, ShopEvent> {
    /**
     * A null or empty results list yields a new default ShopEvent instead of null.
     */
    override fun invoke(it: ShopEventResponse): ShopEvent {
        // Create default ShopEvent instance if needed
        return it.results?.getOrNull(0) ?: ShopEvent()
    }
}
