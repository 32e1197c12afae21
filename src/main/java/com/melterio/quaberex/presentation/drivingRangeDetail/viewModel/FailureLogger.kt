package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Usable wherever an error callback is expected; it prints and returns.
 */
internal object FailureLogger : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
