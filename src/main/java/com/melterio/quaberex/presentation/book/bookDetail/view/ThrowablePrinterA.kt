package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Error handler that only prints the stack trace and never rethrows.
 */
internal object ThrowablePrinterA : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
