package com.melterio.quaberex.presentation.main.view

/**
 * Error callback that reports to standard error and otherwise ignores the failure.
 */
internal object StackTracePrinter102 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
