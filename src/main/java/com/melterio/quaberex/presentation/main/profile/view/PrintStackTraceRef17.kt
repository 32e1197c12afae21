package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints the trace only, so no failure propagates beyond this handler.
 */
private val PrintStackTraceRef17 = { throwable: Throwable ->
    throwable.printStackTrace()
}
