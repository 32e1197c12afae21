package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Prints and drops the throwable without notifying anyone.
 */
internal object ShopDetailViewModelT1 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
