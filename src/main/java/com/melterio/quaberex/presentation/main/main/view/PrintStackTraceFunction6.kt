package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the stack trace; the throwable is otherwise ignored here.
 */
internal object PrintStackTraceFunction6 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
