package com.melterio.quaberex.presentation.main.view

/**
 * Holds no state, so one shared instance serves every subscriber safely.
 */
internal object StackTracePrinter72 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
