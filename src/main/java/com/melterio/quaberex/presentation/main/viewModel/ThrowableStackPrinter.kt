package com.melterio.quaberex.presentation.main.viewModel

internal object ThrowableStackPrinter : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        // Prints the whole trace, including causes, to standard error and returns normally.
        exception.printStackTrace()
    }
}
