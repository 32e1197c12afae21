package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error and returns normally to the caller.
 */
internal object ShopDetailThrowablePrinter13 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
