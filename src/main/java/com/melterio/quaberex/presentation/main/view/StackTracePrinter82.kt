package com.melterio.quaberex.presentation.main.view

/**
 * Prints the trace and returns normally; the failure is not propagated further.
 */
internal object StackTracePrinter82 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
