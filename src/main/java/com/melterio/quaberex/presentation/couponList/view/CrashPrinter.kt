package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints to standard error only; the crash does not propagate.
 */
internal object CrashPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
