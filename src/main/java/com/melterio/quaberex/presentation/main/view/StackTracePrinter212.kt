package com.melterio.quaberex.presentation.main.view

/**
 * Prints the trace to standard error and lets execution continue normally.
 */
internal object StackTracePrinter212 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
