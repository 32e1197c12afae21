/*
 * Handles an error only by printing its stack trace to standard error.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

internal object PrintStackTraceHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
