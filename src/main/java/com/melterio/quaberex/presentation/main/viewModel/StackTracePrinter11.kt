package com.melterio.quaberex.presentation.main.viewModel

/**
 * Error callback that prints the stack trace to standard error and rethrows nothing.
 */
internal object StackTracePrinter11 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
