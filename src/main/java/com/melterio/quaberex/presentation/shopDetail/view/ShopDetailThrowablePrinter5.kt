package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Errors are only printed to standard error; nothing is rethrown.
 */
internal object ShopDetailThrowablePrinter5 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
