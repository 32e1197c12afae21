package com.melterio.quaberex.presentation.couponList.view

/**
 * Stack trace goes to standard error; the failure is not rethrown.
 */
internal object FailurePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
