package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Usable as an error callback; it prints the trace and returns normally.
 */
internal object ErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
