package com.melterio.quaberex.presentation.couponList.view

/**
 * Writes the stack trace to standard error and returns normally.
 */
internal object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
