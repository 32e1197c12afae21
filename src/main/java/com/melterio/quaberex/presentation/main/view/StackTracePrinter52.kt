package com.melterio.quaberex.presentation.main.view

/**
 * Stateless error handler; the stack trace goes to the standard error stream.
 */
internal object StackTracePrinter52 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
