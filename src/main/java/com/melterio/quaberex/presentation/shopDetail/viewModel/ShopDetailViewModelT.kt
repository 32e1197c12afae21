package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Stack trace is printed; the error stops here.
 */
internal object ShopDetailViewModelT : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
