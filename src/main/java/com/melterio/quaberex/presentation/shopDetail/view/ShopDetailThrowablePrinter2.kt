package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error only; the throwable is neither rethrown nor wrapped.
 */
internal object ShopDetailThrowablePrinter2 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
