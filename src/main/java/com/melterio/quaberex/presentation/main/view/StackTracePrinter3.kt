package com.melterio.quaberex.presentation.main.view

/**
 * Handles the throwable by printing its stack trace to standard error only.
 */
internal object StackTracePrinter3: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
