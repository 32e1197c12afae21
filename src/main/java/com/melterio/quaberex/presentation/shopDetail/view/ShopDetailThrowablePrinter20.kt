package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error only; callers see no exception.
 */
internal object ShopDetailThrowablePrinter20 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
