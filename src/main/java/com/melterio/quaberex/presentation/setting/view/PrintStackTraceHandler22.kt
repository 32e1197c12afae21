package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler22 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error and returns Unit to the caller.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
