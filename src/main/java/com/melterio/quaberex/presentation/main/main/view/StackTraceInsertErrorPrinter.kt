package com.melterio.quaberex.presentation.main.main.view

/**
 * Insert errors stop here after printing; no retry or error reporting.
 */
object StackTraceInsertErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
