package com.melterio.quaberex.presentation.main.profile.view

/**
 * Only prints the stack trace; nothing is rethrown or otherwise reported.
 */
private val PrintStackTraceRef19 = { throwable: Throwable ->
    throwable.printStackTrace()
}
