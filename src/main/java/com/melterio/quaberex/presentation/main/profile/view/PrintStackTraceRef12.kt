package com.melterio.quaberex.presentation.main.profile.view

/**
 * Handler prints the stack trace only; no state changes and nothing rethrows.
 */
private val PrintStackTraceRef12 = { throwable: Throwable ->
    throwable.printStackTrace()
}
