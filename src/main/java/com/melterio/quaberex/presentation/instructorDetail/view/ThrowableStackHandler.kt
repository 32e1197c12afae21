package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Handles a failure only by printing its stack trace to standard error.
 */
private object ThrowableStackHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
