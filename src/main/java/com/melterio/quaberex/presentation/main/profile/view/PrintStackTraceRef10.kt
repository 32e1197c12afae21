package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the trace to standard error; nothing is retried or rethrown afterwards.
 */
private val PrintStackTraceRef10 = { throwable: Throwable ->
    throwable.printStackTrace()
}
