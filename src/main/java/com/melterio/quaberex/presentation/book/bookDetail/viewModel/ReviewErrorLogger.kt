package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Writes the stack trace to standard error and returns without rethrowing.
 */
internal object ReviewErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
