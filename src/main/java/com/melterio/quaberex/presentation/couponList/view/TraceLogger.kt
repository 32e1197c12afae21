package com.melterio.quaberex.presentation.couponList.view

/**
 * Writes the trace to standard error; no rethrow.
 */
internal object TraceLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
