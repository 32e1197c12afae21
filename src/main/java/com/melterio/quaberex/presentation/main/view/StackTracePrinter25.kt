package com.melterio.quaberex.presentation.main.view

/**
 * Stateless error callback; the throwable ends here after printing, without being rethrown.
 */
internal object StackTracePrinter25 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
