package com.melterio.quaberex.presentation.main.view

/**
 * Stateless; printing is the only effect, and nothing is retried or rethrown.
 */
internal object StackTracePrinter92 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
