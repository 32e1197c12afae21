package com.melterio.quaberex.presentation.main.view

/**
 * Reports the throwable and stops it here; callers see normal completion.
 */
internal object StackTracePrinter132 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
