package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Writes to standard error and swallows the throwable, never rethrowing it.
 */
internal object ShopDetailThrowablePrinter22 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
