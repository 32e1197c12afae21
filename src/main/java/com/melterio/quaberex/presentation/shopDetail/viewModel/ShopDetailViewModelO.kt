package com.melterio.quaberex.presentation.shopDetail.viewModel

// Class for handling errors
internal object ShopDetailViewModelO : Function1<Throwable, Unit> {
    /**
     * Only logs the trace; callers get no retry or user-facing error.
     */
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
