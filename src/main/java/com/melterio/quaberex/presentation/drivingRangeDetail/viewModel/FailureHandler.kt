package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * The throwable is printed to standard error only, then execution continues.
 */
internal object FailureHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
