package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler18 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; the error is not passed on.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
