package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the trace to standard error only; the throwable is not rethrown.
 */
private val PrintStackTraceRef1 = { throwable: Throwable ->
    throwable.printStackTrace()
}
