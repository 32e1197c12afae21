package com.melterio.quaberex.presentation.main.view

/**
 * Writes the throwable's stack trace to standard error, then returns Unit.
 */
internal object StackTracePrinter19: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
