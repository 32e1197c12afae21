package com.melterio.quaberex.presentation.main.viewModel

internal object TraceDumper : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        // Only writes the trace to standard error; the exception is not rethrown.
        exception.printStackTrace()
    }
}
