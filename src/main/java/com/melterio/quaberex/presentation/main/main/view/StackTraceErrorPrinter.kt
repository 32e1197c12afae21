package com.melterio.quaberex.presentation.main.main.view

/**
 * Only prints the stack trace; the error is neither rethrown nor reported.
 */
object StackTraceErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
