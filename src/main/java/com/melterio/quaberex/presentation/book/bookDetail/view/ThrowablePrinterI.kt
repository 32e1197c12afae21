package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Error callback that prints the stack trace and rethrows nothing.
 */
internal object ThrowablePrinterI : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
