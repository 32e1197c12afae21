package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler14 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; the throwable goes no further.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
