package com.melterio.quaberex.presentation.shopDetail.viewModel

// Class for handling errors
internal object ShopDetailViewModelN0 : Function1<Throwable, Unit> {
    /**
     * Prints the trace; nothing is rethrown, so the failing stream simply ends quietly.
     */
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
