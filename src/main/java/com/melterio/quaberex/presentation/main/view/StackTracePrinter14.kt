package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error without propagating the throwable.
 */
internal object StackTracePrinter14: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
