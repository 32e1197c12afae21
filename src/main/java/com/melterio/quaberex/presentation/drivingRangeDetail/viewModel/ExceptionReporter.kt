package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Stack trace goes to standard error; the throwable goes no further.
 */
internal object ExceptionReporter : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
