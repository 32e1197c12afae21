package com.melterio.quaberex.presentation.main.view

/**
 * Dumps the stack trace to standard error and returns normally.
 */
internal object StackTracePrinter17: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
