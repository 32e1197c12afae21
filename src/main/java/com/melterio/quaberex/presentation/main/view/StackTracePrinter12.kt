package com.melterio.quaberex.presentation.main.view

/**
 * Handles the throwable by writing its stack trace to standard error.
 */
internal object StackTracePrinter12: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
