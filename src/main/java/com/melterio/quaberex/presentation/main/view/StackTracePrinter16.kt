package com.melterio.quaberex.presentation.main.view

/**
 * Prints the throwable's stack trace to standard error; nothing is rethrown.
 */
internal object StackTracePrinter16: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
