package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; the throwable stops here.
 */
internal object ThrowablePrinterH : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
