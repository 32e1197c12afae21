package com.melterio.quaberex.presentation.main.profile.view

/**
 * Printing is the only effect; the throwable stops here without being rethrown.
 */
private val PrintStackTraceRef11 = { throwable: Throwable ->
    throwable.printStackTrace()
}
