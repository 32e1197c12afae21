package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints to standard error and returns; the exception never propagates further.
 */
internal object ExceptionPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
