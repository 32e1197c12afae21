package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error; the throwable is not propagated.
 */
internal object StackTracePrinter20: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
