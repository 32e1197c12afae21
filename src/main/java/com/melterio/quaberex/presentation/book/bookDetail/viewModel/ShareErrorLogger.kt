package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Prints the stack trace to standard error; the error stops here.
 */
internal object ShareErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
