package com.melterio.quaberex.presentation.main.main.viewModel

/**
 * Prints the stack trace only; the throwable goes no further.
 */
internal object StackTracePrinterTwo : (Throwable) -> Unit {
    override fun invoke(throwableIt: Throwable) {
        throwableIt.printStackTrace()
    }
}
