package com.melterio.quaberex.presentation.shopDetail.view

/**
 * The throwable is printed to standard error and then discarded.
 */
internal object ShopDetailThrowablePrinter7 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
