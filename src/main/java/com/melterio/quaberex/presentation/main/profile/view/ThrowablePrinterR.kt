package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; the error is not rethrown.
 */
internal object ThrowablePrinterR : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
