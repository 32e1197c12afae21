package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Prints the stack trace and swallows the failure.
 */
internal object ShopDetailViewModelV0 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
