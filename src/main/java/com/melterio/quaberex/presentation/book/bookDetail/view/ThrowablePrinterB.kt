package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Prints the stack trace only; the error stops here and is not propagated.
 */
internal object ThrowablePrinterB : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
