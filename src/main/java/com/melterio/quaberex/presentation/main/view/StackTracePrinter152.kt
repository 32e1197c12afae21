package com.melterio.quaberex.presentation.main.view

/**
 * Shared stateless callback; printing to standard error is its only side effect.
 */
internal object StackTracePrinter152 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
