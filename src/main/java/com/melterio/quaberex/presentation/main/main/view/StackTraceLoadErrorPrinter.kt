package com.melterio.quaberex.presentation.main.main.view

/**
 * Load errors are only printed; callers get no signal that loading failed.
 */
object StackTraceLoadErrorPrinter : (Throwable) -> Unit {
	override fun invoke(p1: Throwable) {
			p1.printStackTrace()
		}}
