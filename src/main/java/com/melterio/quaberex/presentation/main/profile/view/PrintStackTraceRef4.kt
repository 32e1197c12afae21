package com.melterio.quaberex.presentation.main.profile.view

/**
 * The throwable stops here after printing; no result or state is changed.
 */
private val PrintStackTraceRef4 = { throwable: Throwable ->
    throwable.printStackTrace()
}
