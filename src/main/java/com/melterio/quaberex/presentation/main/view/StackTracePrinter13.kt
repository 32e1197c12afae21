package com.melterio.quaberex.presentation.main.view

/**
 * Stack trace goes to standard error; the function returns Unit.
 */
internal object StackTracePrinter13: (Throwable) -> Unit { override fun invoke(throwable: Throwable) = throwable.printStackTrace() }
