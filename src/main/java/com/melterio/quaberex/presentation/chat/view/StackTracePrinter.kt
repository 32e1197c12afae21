/*
 * Error callback that prints the throwable's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.chat.view

internal object StackTracePrinter : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
