package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the stack trace to standard error and returns without rethrowing it.
 */
internal object ThrowableStackTraceLoggerD : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
