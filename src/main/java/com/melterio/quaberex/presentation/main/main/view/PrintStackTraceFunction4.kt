package com.melterio.quaberex.presentation.main.main.view

/**
 * Only prints the stack trace, so callers continue after the failure.
 */
internal object PrintStackTraceFunction4 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
