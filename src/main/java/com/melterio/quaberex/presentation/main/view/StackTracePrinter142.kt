package com.melterio.quaberex.presentation.main.view

/**
 * Prints and swallows the error; no recovery or cleanup happens.
 */
internal object StackTracePrinter142 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
