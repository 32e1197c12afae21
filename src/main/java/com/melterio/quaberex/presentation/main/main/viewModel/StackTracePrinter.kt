/*
 * Error handler that only prints the throwable's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

internal object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwableIt: Throwable) {
        throwableIt.printStackTrace()
    }
}
