package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Writes the throwable's stack trace to standard error; the error stops here.
 */
internal object ThrowableTraceLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
