package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints the stack trace to standard error; the throwable is swallowed.
 */
internal object ThrowableHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
