package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler12 : (Throwable) -> Unit {
    /**
     * Prints the stack trace to standard error; the error is not rethrown here.
     */
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
