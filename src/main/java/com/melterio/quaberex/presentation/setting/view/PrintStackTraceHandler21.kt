package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler21 : (Throwable) -> Unit {
    /**
     * Prints the throwable's stack trace to standard error without rethrowing it.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
