package com.melterio.quaberex.presentation.scoreList.view

/**
 * Error callback that prints the stack trace and rethrows nothing.
 */
internal object StackTracePrinter12 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
