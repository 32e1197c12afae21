package com.melterio.quaberex.presentation.book.drBookDetail.view

/**
 * Only prints the stack trace, so the failure never propagates further.
 */
private object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
