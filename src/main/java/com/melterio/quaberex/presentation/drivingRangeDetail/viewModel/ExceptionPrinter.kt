package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

/**
 * Prints the stack trace to standard error and returns normally, never rethrowing.
 */
internal object ExceptionPrinter : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
