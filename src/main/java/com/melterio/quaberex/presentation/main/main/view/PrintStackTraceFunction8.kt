package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the stack trace; no error reaches the caller afterwards.
 */
internal object PrintStackTraceFunction8 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
