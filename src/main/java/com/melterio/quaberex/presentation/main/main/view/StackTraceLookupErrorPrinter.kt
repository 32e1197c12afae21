package com.melterio.quaberex.presentation.main.main.view

/**
 * Lookup errors are swallowed after their stack trace is printed out.
 */
object StackTraceLookupErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
