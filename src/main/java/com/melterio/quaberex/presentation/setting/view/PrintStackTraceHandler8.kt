package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler8 : (Throwable) -> Unit {
    /**
     * Writes the stack trace to standard error; the throwable is not passed on.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
