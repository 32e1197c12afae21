/*
 * Serves as a response handler that discards every shop update response it receives.
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.UpdateShopResponse

object IgnoreUpdateShopResponse: (UpdateShopResponse) -> Unit {
    override fun invoke(response: UpdateShopResponse) {
        // Do nothing
    }
}
