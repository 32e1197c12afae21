package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Errors are reported to standard error and then dropped.
 */
internal object ShopDetailThrowablePrinter21 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
