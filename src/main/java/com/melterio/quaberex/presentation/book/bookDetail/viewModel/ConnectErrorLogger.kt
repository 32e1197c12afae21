package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Writes the stack trace to standard error; the throwable is not rethrown.
 */
internal object ConnectErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
