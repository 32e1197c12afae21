package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Prints the stack trace only; callers never see this failure again.
 */
internal object ThrowablePrinterL : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
