package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; the throwable is not propagated.
 */
internal object ThrowablePrinterN : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
