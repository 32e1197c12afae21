package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error; the caller is not interrupted.
 */
internal object StackTracePrinter18: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
