package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Error callback that only logs the stack trace; nothing is rethrown afterward.
 */
private object ThrowableStackPrinter3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
