package com.melterio.quaberex.presentation.book.bookDetail.view

/**
 * Prints the throwable's stack trace to standard error and returns nothing.
 */
private object PrintStackTraceFunction7 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
