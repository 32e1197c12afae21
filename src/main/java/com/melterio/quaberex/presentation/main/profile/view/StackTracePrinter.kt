/*
 * Throwable handler that writes the exception's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.main.profile.view

internal object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
