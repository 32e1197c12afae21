package com.melterio.quaberex.presentation.shopDetail.viewModel

// Class for handling errors
internal object ShopDetailViewModelO2 : Function1<Throwable, Unit> {
    /**
     * The throwable is printed and then dropped, never passed on.
     */
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
