package com.melterio.quaberex.presentation.book.bookDetail.viewModel

/**
 * Same behaviour as ThrowablePrintAction: prints the stack trace to standard error, swallowing the
 * throwable.
 */
internal object ThrowablePrintFallback : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
