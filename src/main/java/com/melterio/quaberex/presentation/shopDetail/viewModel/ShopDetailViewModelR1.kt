package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Prints the trace and swallows the error; nothing is rethrown.
 */
internal object ShopDetailViewModelR1 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
