/*
 * Handles a throwable by printing its stack trace to standard error.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

internal object StackTracePrinter : kotlin.jvm.functions.Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
