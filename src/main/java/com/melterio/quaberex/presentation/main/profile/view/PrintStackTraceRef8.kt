package com.melterio.quaberex.presentation.main.profile.view

/**
 * Stack trace goes to standard error; the throwable itself is not rethrown.
 */
private val PrintStackTraceRef8 = { throwable: Throwable ->
    throwable.printStackTrace()
}
