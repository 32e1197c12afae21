package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Private to this file; prints the throwable and its causes to standard error.
 */
private object ThrowableStackTracer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
