package com.melterio.quaberex.presentation.drivingRangeDetail.view

/**
 * Error handler that only prints the stack trace and does not rethrow.
 */
internal object ThrowablePrintStackTraceK : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) { p1.printStackTrace() }
}
