package com.melterio.quaberex.presentation.main.profile.view

/**
 * Handler ends the error path: prints the trace and returns Unit.
 */
private val PrintStackTraceRef6 = { throwable: Throwable ->
    throwable.printStackTrace()
}
