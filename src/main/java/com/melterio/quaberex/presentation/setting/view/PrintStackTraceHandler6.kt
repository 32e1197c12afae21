package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler6 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; no rethrow, so the caller continues.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
