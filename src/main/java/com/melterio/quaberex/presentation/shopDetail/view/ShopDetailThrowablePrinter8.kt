package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Prints to standard error only, so no exception reaches the caller.
 */
internal object ShopDetailThrowablePrinter8 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
