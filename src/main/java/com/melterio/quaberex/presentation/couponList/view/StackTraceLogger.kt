package com.melterio.quaberex.presentation.couponList.view

/**
 * Only prints the trace to standard error; callers continue without rethrow.
 */
internal object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
