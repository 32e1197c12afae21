package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the stack trace to standard error; the error goes no further.
 */
internal object ThrowablePrinterC : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
