package com.melterio.quaberex.presentation.main.main.view

/**
 * Error handler that only prints the stack trace, then returns.
 */
internal object PrintStackTraceFunction16 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
