package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Error callback that only prints the stack trace and never rethrows.
 */
private object ThrowableStackPrinter5 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
