package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the stack trace to standard error; the error stops here.
 */
internal object ThrowablePrinterO : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
