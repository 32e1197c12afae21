package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the stack trace and stops there, so the error goes no further.
 */
private object ThrowableStackSink : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
