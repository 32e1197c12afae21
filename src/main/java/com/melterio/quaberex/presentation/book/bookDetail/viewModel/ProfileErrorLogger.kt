/*
 * Handles a Throwable by printing its stack trace, without rethrowing it.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

internal object ProfileErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
