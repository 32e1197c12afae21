package com.melterio.quaberex.presentation.main.view

/**
 * Shared singleton with no state, so it can be passed anywhere as a (Throwable) -> Unit.
 */
internal object StackTracePrinter32 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
