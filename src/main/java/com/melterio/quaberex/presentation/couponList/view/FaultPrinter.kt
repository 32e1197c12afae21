package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints the stack trace to standard error; nothing is rethrown.
 */
internal object FaultPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
