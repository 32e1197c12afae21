package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Writes the stack trace to standard error; nothing is rethrown.
 */
internal object SaveErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
