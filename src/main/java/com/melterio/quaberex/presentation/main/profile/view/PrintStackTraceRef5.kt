package com.melterio.quaberex.presentation.main.profile.view

/**
 * Prints to standard error only, so the failure is not propagated further.
 */
private val PrintStackTraceRef5 = { throwable: Throwable ->
    throwable.printStackTrace()
}
