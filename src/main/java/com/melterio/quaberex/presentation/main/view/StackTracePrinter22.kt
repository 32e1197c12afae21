package com.melterio.quaberex.presentation.main.view

/**
 * Writes the stack trace to standard error and swallows the throwable.
 */
internal object StackTracePrinter22: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
