package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Swallows the error after printing its stack trace to standard error.
 */
internal object ThrowablePrinterK : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
