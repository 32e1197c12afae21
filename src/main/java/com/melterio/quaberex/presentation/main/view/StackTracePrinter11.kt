package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error; the throwable stops here.
 */
internal object StackTracePrinter11: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
