package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Errors are printed to standard error, then dropped without rethrowing.
 */
internal object ShopDetailThrowablePrinter12 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
