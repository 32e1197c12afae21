/*
 * Error callback that prints the throwable's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

internal object ThrowablePrinter : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
