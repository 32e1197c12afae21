/*
 * Handles a Throwable by printing its stack trace to standard error.
 */
package com.melterio.quaberex.presentation.book.drBookDetail.view

private object ThrowablePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
