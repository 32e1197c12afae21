package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler23 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; the throwable is not rethrown.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
