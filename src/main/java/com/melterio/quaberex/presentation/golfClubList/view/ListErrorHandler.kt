package com.melterio.quaberex.presentation.golfClubList.view

/**
 * Only prints the stack trace; the error is neither rethrown nor shown.
 */
private object ListErrorHandler : (Throwable) -> Unit {
    override fun invoke(tr: Throwable) {
        tr.printStackTrace()
    }
}
