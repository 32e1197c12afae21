package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Prints to standard error only, so the failure is swallowed.
 */
internal object ShopDetailThrowablePrinter17 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
