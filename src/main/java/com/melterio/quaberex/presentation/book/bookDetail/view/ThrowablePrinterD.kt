package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Printing the stack trace is the only handling; nothing is rethrown here.
 */
internal object ThrowablePrinterD : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
