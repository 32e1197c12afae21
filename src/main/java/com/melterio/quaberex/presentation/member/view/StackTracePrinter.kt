/*
 * Error handler that prints the given throwable's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.member.view

internal object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
