package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Prints the stack trace to standard error and returns without rethrowing.
 */
internal object FailurePrinter : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
