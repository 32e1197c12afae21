package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Errors are written to standard error and then dropped without rethrowing.
 */
internal object ShopDetailThrowablePrinter3 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
