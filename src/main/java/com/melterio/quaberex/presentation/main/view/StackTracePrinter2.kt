package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error; the error is not propagated further.
 */
internal object StackTracePrinter2: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
