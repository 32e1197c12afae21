package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints the stack trace to standard error only; nothing is rethrown.
 */
internal object ErrorTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
