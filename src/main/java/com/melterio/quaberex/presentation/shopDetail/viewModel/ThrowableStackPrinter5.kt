package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Error handler that prints the stack trace and never rethrows the throwable.
 */
private object ThrowableStackPrinter5 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
