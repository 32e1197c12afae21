package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Only prints the stack trace; the error is not passed on.
 */
internal object ThrowablePrinterP : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
