package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error and never rethrows the throwable.
 */
internal object ThrowablePrinterP : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
