package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the trace and returns Unit, so the error goes no further.
 */
private val PrintStackTraceRef9 = { throwable: Throwable ->
    throwable.printStackTrace()
}
