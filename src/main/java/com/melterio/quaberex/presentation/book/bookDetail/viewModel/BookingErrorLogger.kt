package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Writes the stack trace to standard error; the error is not propagated.
 */
internal object BookingErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
