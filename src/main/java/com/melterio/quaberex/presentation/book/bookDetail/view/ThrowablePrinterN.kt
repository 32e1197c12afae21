package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Prints the stack trace and returns normally, ending the error here.
 */
internal object ThrowablePrinterN : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
