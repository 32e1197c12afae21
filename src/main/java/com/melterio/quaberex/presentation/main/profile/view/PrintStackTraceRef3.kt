package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes the stack trace to standard error; execution continues after the handler.
 */
private val PrintStackTraceRef3 = { throwable: Throwable ->
    throwable.printStackTrace()
}
