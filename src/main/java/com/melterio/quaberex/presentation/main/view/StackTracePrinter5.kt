package com.melterio.quaberex.presentation.main.view

/**
 * Prints the stack trace to standard error; the caller continues normally.
 */
internal object StackTracePrinter5: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
