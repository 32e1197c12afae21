package com.melterio.quaberex.presentation.main.viewModel

internal object ErrorTracePrinter : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        // Output goes to standard error; nothing is rethrown after printing.
        exception.printStackTrace()
    }
}
