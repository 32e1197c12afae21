package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Only prints the stack trace to standard error; nothing is propagated.
 */
internal object FailureReporter : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
