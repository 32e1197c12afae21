package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Prints the stack trace to standard error; the throwable is not rethrown.
 */
internal object CallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
