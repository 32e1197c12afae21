package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler3 : (Throwable) -> Unit {
    /**
     * Writes the full stack trace to standard error and returns Unit without rethrowing.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
