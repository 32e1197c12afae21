package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the stack trace; execution continues as if nothing failed.
 */
internal object PrintStackTraceFunction12 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
