package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error and returns; nothing is rethrown or recorded.
 */
internal object ShopDetailThrowablePrinter9 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
