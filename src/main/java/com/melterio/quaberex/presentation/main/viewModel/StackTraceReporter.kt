package com.melterio.quaberex.presentation.main.viewModel

internal object StackTraceReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Prints to standard error and returns normally, so callers never see the throwable again.
        throwable.printStackTrace()
    }
}
