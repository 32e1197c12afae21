package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; the throwable is swallowed, not rethrown.
 */
internal object ThrowablePrinterB : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
