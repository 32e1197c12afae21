package com.melterio.quaberex.presentation.main.view

/**
 * Prints the throwable's stack trace to standard error, then returns Unit.
 */
internal object StackTracePrinter7: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
