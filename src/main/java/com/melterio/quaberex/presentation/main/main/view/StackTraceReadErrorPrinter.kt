package com.melterio.quaberex.presentation.main.main.view

/**
 * Read errors stop here; only the stack trace gets printed.
 */
object StackTraceReadErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
