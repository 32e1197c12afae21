package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Stateless singleton that prints to standard error and never rethrows; usable wherever
 * (Throwable) -> Unit is expected.
 */
internal object ThrowablePrintAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
