package com.melterio.quaberex.presentation.main.view

/**
 * Stateless handler that prints and then discards the throwable.
 */
internal object StackTracePrinter192 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
