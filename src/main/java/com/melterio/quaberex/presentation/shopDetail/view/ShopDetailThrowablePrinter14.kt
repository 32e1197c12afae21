package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Prints to standard error only; the throwable does not propagate further.
 */
internal object ShopDetailThrowablePrinter14 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
