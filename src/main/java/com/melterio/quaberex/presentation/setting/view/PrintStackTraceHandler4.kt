package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler4 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; nothing is rethrown or otherwise reported.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
