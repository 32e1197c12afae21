package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Error handlers of the booking detail's click streams: one prints the throwable on a single line,
 * the other its whole stack trace. Neither rethrows.
 */
internal object ThrowablePrinter {
    fun printLine(throwable: Throwable) = System.err.println(throwable)

    fun printStackTrace(throwable: Throwable) = throwable.printStackTrace()
}
