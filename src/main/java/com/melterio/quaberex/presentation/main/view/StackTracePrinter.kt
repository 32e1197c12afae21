/*
 * Handles a throwable by printing its stack trace to standard error.
 */
package com.melterio.quaberex.presentation.main.view

internal object StackTracePrinter: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
