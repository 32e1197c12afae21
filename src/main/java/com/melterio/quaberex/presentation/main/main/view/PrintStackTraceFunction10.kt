package com.melterio.quaberex.presentation.main.main.view

/**
 * Error handler that prints the stack trace and nothing more.
 */
internal object PrintStackTraceFunction10 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
