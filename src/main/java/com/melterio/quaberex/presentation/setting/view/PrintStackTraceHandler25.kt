package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler25 : (Throwable) -> Unit {
    /**
     * Prints the throwable's stack trace to standard error; nothing is passed on.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
