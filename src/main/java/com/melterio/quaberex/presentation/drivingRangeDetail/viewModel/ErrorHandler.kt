package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * The error is printed to standard error only, then execution continues.
 */
internal object ErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
