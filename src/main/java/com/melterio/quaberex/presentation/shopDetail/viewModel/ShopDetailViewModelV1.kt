package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Logs the error only; no recovery or rethrow happens here.
 */
internal object ShopDetailViewModelV1 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Handle error
        throwable.printStackTrace()
    }
}
