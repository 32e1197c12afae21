package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the stack trace to standard error and never rethrows the throwable.
 */
internal object ThrowablePrinterA : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
