package com.melterio.quaberex.presentation.main.view

/**
 * Writes the stack trace to standard error; the error is consumed.
 */
internal object StackTracePrinter15: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
