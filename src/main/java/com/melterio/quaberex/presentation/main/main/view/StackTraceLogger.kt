package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the trace to standard error. The throwable is swallowed, not rethrown.
 */
private object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(p0: Throwable): Unit = p0.printStackTrace()

}
