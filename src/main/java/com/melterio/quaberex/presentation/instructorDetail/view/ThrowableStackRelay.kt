package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the stack trace to standard error; the throwable goes no further.
 */
private object ThrowableStackRelay : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
