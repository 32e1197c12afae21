package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the stack trace to standard error; the error is not rethrown.
 */
internal object ThrowablePrinterI : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
