package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Errors end on standard error only and do not propagate.
 */
internal object ShopDetailThrowablePrinter10 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
