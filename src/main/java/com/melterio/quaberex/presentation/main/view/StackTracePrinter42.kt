package com.melterio.quaberex.presentation.main.view

/**
 * Logs the error and lets the caller continue; no state is changed.
 */
internal object StackTracePrinter42 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
