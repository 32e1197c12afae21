package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler20 : (Throwable) -> Unit {
    /**
     * Writes the stack trace to standard error; nothing else is done with it.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
