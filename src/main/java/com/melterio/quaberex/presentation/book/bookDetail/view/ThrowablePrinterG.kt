package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Prints the stack trace and returns, so the failure is not propagated.
 */
internal object ThrowablePrinterG : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
