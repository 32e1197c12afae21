package com.melterio.quaberex.presentation.main.view

/**
 * Error sink that keeps nothing, so it is safe to share across calls.
 */
internal object StackTracePrinter162 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
