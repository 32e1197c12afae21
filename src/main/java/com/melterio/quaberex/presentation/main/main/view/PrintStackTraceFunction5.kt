package com.melterio.quaberex.presentation.main.main.view

/**
 * Error callback that prints the stack trace and rethrows nothing.
 */
internal object PrintStackTraceFunction5 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
