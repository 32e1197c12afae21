package com.melterio.quaberex.presentation.golfClubList.view

/**
 * Only prints the stack trace; the error is neither rethrown nor shown.
 */
private object FailureTraceHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
