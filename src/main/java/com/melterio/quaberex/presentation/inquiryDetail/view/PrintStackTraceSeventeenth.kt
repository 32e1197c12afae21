package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Error callback that prints the stack trace and rethrows nothing.
 */
private object PrintStackTraceSeventeenth : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
