package com.melterio.quaberex.presentation.main.main.view

/**
 * Error callback that prints the stack trace and returns normally.
 */
internal object PrintStackTraceFunction7 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
