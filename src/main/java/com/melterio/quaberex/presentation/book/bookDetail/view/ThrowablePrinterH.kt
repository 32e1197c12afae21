package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Only prints the stack trace; the error goes no further than here.
 */
internal object ThrowablePrinterH : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
