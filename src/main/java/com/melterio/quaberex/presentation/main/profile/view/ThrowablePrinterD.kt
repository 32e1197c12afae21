package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error and never rethrows the throwable.
 */
internal object ThrowablePrinterD : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
