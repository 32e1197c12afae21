package com.melterio.quaberex.presentation.shopEvent.viewModel

/**
 * Error callback that only logs the stack trace; nothing is rethrown afterward.
 */
private object ThrowableStackPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
