package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the throwable's stack trace; the error does not propagate further.
 */
internal object PrintStackTraceFunction3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
