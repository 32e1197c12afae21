package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Prints the trace; the throwable is not passed on.
 */
internal object ShopDetailViewModelV2 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
