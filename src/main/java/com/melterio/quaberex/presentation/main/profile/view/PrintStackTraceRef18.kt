package com.melterio.quaberex.presentation.main.profile.view

/**
 * Writes to standard error and returns normally without rethrowing the throwable.
 */
private val PrintStackTraceRef18 = { throwable: Throwable ->
    throwable.printStackTrace()
}
