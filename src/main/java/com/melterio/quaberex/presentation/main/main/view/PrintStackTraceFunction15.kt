package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the throwable's stack trace; nothing is rethrown to callers.
 */
internal object PrintStackTraceFunction15 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
