package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Prints the stack trace to standard error and returns normally, swallowing the throwable.
 */
internal object ThrowableLogger : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
