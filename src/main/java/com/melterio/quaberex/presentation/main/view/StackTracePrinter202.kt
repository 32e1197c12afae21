package com.melterio.quaberex.presentation.main.view

/**
 * Stateless error callback: it prints the trace and never rethrows.
 */
internal object StackTracePrinter202 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
