package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error and returns without rethrowing anything.
 */
internal object ShopDetailThrowablePrinter18 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
