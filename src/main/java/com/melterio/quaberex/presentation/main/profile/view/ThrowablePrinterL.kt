package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; the error goes no further.
 */
internal object ThrowablePrinterL : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
