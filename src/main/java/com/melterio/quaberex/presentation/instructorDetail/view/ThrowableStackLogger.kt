package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Matches the (Throwable) -> Unit error-callback type; prints the trace to standard error.
 */
private object ThrowableStackLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
