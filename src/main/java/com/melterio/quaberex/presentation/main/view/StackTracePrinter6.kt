package com.melterio.quaberex.presentation.main.view

/**
 * Handles the error by printing its stack trace; nothing is rethrown.
 */
internal object StackTracePrinter6: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
