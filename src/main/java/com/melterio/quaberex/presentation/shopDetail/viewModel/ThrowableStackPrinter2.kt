package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Prints the throwable's stack trace; the error is then swallowed, not propagated.
 */
private object ThrowableStackPrinter2 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
