package com.melterio.quaberex.presentation.couponList.view

/**
 * Writes the stack trace to standard error; the throwable is swallowed.
 */
internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
