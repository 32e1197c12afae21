package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error and never rethrows the throwable.
 */
internal object ShopDetailThrowablePrinter15 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
