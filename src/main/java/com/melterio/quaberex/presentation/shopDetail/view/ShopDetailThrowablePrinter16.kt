package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Errors are written to standard error and then discarded.
 */
internal object ShopDetailThrowablePrinter16 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
