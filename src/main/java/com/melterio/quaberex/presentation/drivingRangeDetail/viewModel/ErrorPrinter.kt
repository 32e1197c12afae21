package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Prints the stack trace to standard error and returns without rethrowing.
 */
internal object ErrorPrinter : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
