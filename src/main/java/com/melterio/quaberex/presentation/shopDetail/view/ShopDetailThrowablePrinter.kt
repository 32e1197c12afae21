package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes the stack trace to standard error and never rethrows, so the stream continues.
 */
internal object ShopDetailThrowablePrinter : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
