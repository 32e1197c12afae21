package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Usable as a (Throwable) -> Unit callback; the throwable is printed, not rethrown.
 */
internal object ExceptionHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
