package com.melterio.quaberex.presentation.main.view

/**
 * Singleton error callback; standard error receives the trace, nothing else changes.
 */
internal object StackTracePrinter182 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
