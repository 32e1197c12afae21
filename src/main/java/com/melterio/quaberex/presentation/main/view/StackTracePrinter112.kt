package com.melterio.quaberex.presentation.main.view

/**
 * Singleton handler; the trace, including causes, is written to standard error.
 */
internal object StackTracePrinter112 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
