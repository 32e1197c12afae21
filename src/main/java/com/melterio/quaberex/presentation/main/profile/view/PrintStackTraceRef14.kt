package com.melterio.quaberex.presentation.main.profile.view

/**
 * Only the stack trace is printed; callers see no failure afterwards.
 */
private val PrintStackTraceRef14 = { throwable: Throwable ->
    throwable.printStackTrace()
}
