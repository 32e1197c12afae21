package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Only prints the stack trace to standard error; callers continue afterwards.
 */
internal object ExceptionLogger : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
