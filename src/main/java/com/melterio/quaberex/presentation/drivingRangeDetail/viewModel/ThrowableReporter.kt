package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Only prints the stack trace to standard error; the throwable stops here.
 */
internal object ThrowableReporter : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
