package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler16 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; nothing is rethrown to the caller.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
