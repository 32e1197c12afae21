package com.melterio.quaberex.presentation.couponList.view

/**
 * Prints to standard error and returns; the failure does not propagate.
 */
internal object FailureLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
