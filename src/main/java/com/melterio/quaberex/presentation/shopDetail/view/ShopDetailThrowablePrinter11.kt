package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes the stack trace to standard error and swallows the throwable.
 */
internal object ShopDetailThrowablePrinter11 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
