package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Error handler limited to printing the stack trace; nothing is rethrown.
 */
internal object ThrowablePrinterM : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
