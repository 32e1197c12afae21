package com.melterio.quaberex.presentation.main.main.view

/**
 * Stack trace is printed and the error goes no further.
 */
internal object PrintStackTraceFunction14 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
