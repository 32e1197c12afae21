package com.melterio.quaberex.presentation.main.view

/**
 * Writes the throwable's stack trace to standard error; no rethrow happens.
 */
internal object StackTracePrinter10: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
