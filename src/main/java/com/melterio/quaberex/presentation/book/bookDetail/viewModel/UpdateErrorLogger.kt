package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Prints the stack trace to standard error and does not rethrow.
 */
internal object UpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
