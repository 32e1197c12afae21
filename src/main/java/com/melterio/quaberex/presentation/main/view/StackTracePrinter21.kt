package com.melterio.quaberex.presentation.main.view

/**
 * Handles the error only by printing its stack trace to standard error.
 */
internal object StackTracePrinter21: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
