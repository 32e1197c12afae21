package com.melterio.quaberex.presentation.shopDetail.viewModel

// Class for handling errors
internal object ShopDetailViewModelP : Function1<Throwable, Unit> {
    /**
     * Logs the stack trace only; the failure is not rethrown.
     */
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
