package com.melterio.quaberex.presentation.shopDetail.view

/**
 * The throwable is printed to standard error and is never propagated.
 */
internal object ShopDetailThrowablePrinter19 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
