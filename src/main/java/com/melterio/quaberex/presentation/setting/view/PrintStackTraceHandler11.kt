package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler11 : (Throwable) -> Unit {
    /**
     * Writes the throwable's stack trace to standard error and returns Unit.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
