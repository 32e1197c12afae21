package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Error callback whose only action is printing the stack trace.
 */
internal object ThrowablePrinterO : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
