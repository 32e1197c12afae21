package com.melterio.quaberex.presentation.main.main.view

/**
 * Stack trace is printed; the throwable is then dropped without rethrowing.
 */
internal object PrintStackTraceFunction9 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
