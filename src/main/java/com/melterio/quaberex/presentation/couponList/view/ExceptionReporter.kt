package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints to standard error only; the exception is not rethrown.
 */
internal object ExceptionReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
