package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error and otherwise ignores the error.
 */
internal object StackTracePrinter9: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
