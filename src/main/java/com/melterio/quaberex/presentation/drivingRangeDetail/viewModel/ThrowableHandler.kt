package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Stack trace goes to standard error; nothing is rethrown, so callers continue.
 */
internal object ThrowableHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
