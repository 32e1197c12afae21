package com.melterio.quaberex.presentation.main.main.view

/**
 * Query errors end here; only the stack trace is printed, nothing rethrown.
 */
object StackTraceQueryErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
