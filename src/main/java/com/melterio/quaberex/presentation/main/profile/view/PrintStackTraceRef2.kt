package com.melterio.quaberex.presentation.main.profile.view

/**
 * Only prints the trace to standard error; nothing is rethrown to callers.
 */
private val PrintStackTraceRef2 = { throwable: Throwable ->
    throwable.printStackTrace()
}
