package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the stack trace to standard error and never throws it again.
 */
private object ThrowableStackAuditor : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
