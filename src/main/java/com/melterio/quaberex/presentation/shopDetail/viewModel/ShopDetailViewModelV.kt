package com.melterio.quaberex.presentation.shopDetail.viewModel

// Singleton implementation
internal object ShopDetailViewModelV : Function1<Throwable, Unit> {
    /**
     * Only logs the trace; the error is not propagated further.
     */
    override fun invoke(error: Throwable) {
        // Handle error here
        error.printStackTrace()
    }
}
