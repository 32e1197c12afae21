package com.melterio.quaberex.presentation.main.main.view

/**
 * Prints the stack trace and nothing else; the failure is swallowed here.
 */
object StackTraceFailurePrinter : (Throwable) -> Unit {
	override fun invoke(p1: Throwable) {
			p1.printStackTrace()
		}}
