package com.melterio.quaberex.presentation.main.main.view

/**
 * Error callback that prints the stack trace and swallows the throwable.
 */
internal object PrintStackTraceFunction13 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
