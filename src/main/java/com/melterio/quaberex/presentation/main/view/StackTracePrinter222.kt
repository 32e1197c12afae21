package com.melterio.quaberex.presentation.main.view

/**
 * Shared singleton holding no state; the throwable is swallowed after printing.
 */
internal object StackTracePrinter222 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
