package com.melterio.quaberex.presentation.main.main.view

/**
 * Refresh errors are only printed; nothing is rethrown or shown to users.
 */
object StackTraceRefreshErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
			p1.printStackTrace()
		}}
