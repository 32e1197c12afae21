package com.melterio.quaberex.presentation.main.main.view

/**
 * Remove errors are only printed; the failure goes no further than here.
 */
object StackTraceRemoveErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
