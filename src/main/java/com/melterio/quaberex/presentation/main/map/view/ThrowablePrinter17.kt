package com.melterio.quaberex.presentation.main.map.view

/**
 * Prints the stack trace only. The error is not rethrown.
 */
internal object ThrowablePrinter17 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
