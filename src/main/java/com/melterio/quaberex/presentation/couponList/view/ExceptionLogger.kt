package com.melterio.quaberex.presentation.couponList.view

/**
 * Logs only by printing to standard error; the throwable is swallowed.
 */
internal object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
