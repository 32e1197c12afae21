package com.melterio.quaberex.presentation.main.main.view

/**
 * Fetch errors are only printed; the caller sees no failure result.
 */
object StackTraceFetchErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
