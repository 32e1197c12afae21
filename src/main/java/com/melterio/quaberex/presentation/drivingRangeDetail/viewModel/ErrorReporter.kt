package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Prints the stack trace to standard error; the error is not propagated further.
 */
internal object ErrorReporter : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
