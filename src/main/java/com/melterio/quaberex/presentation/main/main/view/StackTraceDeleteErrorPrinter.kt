package com.melterio.quaberex.presentation.main.main.view

/**
 * Delete errors are swallowed after the stack trace is printed out.
 */
object StackTraceDeleteErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
