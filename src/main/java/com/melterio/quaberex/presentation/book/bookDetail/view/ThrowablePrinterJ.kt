package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Printing the stack trace is all this does; no rethrow happens.
 */
internal object ThrowablePrinterJ : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
