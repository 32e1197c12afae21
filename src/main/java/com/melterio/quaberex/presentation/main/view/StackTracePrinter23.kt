package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error; execution continues afterwards.
 */
internal object StackTracePrinter23: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
