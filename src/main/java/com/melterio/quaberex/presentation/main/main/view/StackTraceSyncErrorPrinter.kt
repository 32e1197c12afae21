package com.melterio.quaberex.presentation.main.main.view

/**
 * Sync errors stop here; the stack trace is printed and then dropped.
 */
object StackTraceSyncErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
