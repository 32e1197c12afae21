package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; the throwable goes no further.
 */
internal object ThrowablePrinterT : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
