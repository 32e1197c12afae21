package com.melterio.quaberex.presentation.main.main.view

/**
 * Error callback that only prints the stack trace; nothing is rethrown.
 */
internal object PrintStackTraceFunction1 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
