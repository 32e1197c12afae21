package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error and returns normally, swallowing the throwable.
 */
internal object ShopDetailThrowablePrinter4 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
