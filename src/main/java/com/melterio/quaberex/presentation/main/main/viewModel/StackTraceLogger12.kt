package com.melterio.quaberex.presentation.main.main.viewModel

/**
 * Prints the stack trace and returns normally, so nothing is rethrown.
 */
private object StackTraceLogger12 : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
