package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error; the caller continues as if nothing failed.
 */
internal object ShopDetailThrowablePrinter6 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
