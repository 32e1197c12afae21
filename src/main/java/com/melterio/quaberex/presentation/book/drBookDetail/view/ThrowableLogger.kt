package com.melterio.quaberex.presentation.book.drBookDetail.view

/**
 * Prints the stack trace and nothing else; the error is swallowed here.
 */
private object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
