package com.melterio.quaberex.presentation.main.map.view

/**
 * Prints the trace and returns normally, so the throwable is never rethrown.
 */
internal object PrintStackTraceOnPause : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
