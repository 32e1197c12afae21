package com.melterio.quaberex.presentation.main.view

/**
 * The stack trace goes to standard error; the throwable is not rethrown.
 */
internal object StackTracePrinter8: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
