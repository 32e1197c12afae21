/*
 * Prints a throwable's stack trace to standard error, usable as an error callback.
 */
package com.melterio.quaberex.presentation.mapSearch.view

private object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
