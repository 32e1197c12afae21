package com.melterio.quaberex.presentation.main.main.view

/**
 * Update errors are swallowed once their stack trace has been printed.
 */
object StackTraceUpdateErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
