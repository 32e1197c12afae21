package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Swallows the error after printing its stack trace; callers see no failure.
 */
internal object ThrowablePrinterE : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
