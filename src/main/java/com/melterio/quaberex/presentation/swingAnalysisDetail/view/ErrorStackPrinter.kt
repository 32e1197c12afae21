/*
 * Prints the stack trace of any Throwable it is handed, for use wherever a (Throwable) -> Unit is
 * expected.
 */
package com.melterio.quaberex.presentation.swingAnalysisDetail.view

internal object ErrorStackPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
