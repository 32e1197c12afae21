package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Error callback that only prints the stack trace and swallows the error.
 */
internal object ShopDetailViewModelM2 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
