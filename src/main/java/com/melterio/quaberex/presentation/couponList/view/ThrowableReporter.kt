package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints the stack trace to standard error; no report leaves this object.
 */
internal object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
