package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints to standard error and returns Unit; the throwable is not rethrown.
 */
private val PrintStackTraceRef15 = { throwable: Throwable ->
    throwable.printStackTrace()
}
