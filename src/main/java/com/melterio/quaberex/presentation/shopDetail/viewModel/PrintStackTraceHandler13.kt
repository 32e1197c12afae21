package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Writes the throwable and its stack trace to standard error.
 */
object PrintStackTraceHandler13: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
