package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Error handler whose only effect is printing the stack trace.
 */
internal object ThrowablePrinterF : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
