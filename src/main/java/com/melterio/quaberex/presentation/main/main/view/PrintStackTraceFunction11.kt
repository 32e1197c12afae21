package com.melterio.quaberex.presentation.main.main.view

/**
 * Only prints the stack trace, leaving the failure otherwise unhandled.
 */
internal object PrintStackTraceFunction11 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
