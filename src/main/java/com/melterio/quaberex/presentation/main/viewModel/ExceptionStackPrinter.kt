package com.melterio.quaberex.presentation.main.viewModel

internal object ExceptionStackPrinter : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        // Returns Unit after printing, so a failure passed here ends silently for the caller.
        exception.printStackTrace()
    }
}
