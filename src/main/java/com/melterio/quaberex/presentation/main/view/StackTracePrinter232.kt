package com.melterio.quaberex.presentation.main.view

/**
 * Error sink whose only effect is writing the stack trace.
 */
internal object StackTracePrinter232 : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}
