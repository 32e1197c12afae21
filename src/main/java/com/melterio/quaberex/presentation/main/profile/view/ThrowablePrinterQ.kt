package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the stack trace to standard error; the throwable is swallowed.
 */
internal object ThrowablePrinterQ : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
