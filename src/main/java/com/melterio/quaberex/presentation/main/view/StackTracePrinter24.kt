package com.melterio.quaberex.presentation.main.view

/**
 * Stateless singleton error callback: it only prints, and never rethrows or recovers.
 */
internal object StackTracePrinter24 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
