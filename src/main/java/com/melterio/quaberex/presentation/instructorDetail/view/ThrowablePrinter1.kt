package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the stack trace to standard error; the throwable is not rethrown.
 */
internal object ThrowablePrinter1 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
