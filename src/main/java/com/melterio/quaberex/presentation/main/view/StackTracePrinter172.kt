package com.melterio.quaberex.presentation.main.view

/**
 * Logs the failure trace and returns; the throwable is not rethrown.
 */
internal object StackTracePrinter172 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
