package com.melterio.quaberex.presentation.couponList.view

/**
 * Handling is limited to printing the stack trace to standard error.
 */
internal object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
