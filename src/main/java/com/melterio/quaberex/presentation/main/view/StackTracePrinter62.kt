package com.melterio.quaberex.presentation.main.view

/**
 * Singleton error callback that swallows the throwable after printing its trace.
 */
internal object StackTracePrinter62 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
