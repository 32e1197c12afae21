package com.melterio.quaberex.presentation.main.map.viewModel

/**
 * Handler that prints the stack trace to standard error and never rethrows.
 */
private object NearErrorTracePrinterFourth : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
