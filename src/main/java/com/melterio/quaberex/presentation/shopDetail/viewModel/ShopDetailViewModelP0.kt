package com.melterio.quaberex.presentation.shopDetail.viewModel

// Class for handling errors
internal object ShopDetailViewModelP0 : Function1<Throwable, Unit> {
    /**
     * Swallows the error after printing it, so nothing upstream sees it.
     */
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
