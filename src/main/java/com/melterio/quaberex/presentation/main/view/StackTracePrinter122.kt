package com.melterio.quaberex.presentation.main.view

/**
 * Stateless, so the same instance can be reused across subscriptions.
 */
internal object StackTracePrinter122 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
