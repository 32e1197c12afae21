package com.melterio.quaberex.presentation.main.main.view

/**
 * Close errors are swallowed once their stack trace has been printed.
 */
object StackTraceCloseErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
