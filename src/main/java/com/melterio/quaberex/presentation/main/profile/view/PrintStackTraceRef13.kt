package com.melterio.quaberex.presentation.main.profile.view

/**
 * Standard error receives the trace; the error is not passed on.
 */
private val PrintStackTraceRef13 = { throwable: Throwable ->
    throwable.printStackTrace()
}
