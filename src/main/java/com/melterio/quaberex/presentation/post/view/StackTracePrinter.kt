/*
 * Handles a Throwable by printing its stack trace to standard error.
 */
package com.melterio.quaberex.presentation.post.view

internal object StackTracePrinter : (Throwable) -> Unit {
	override fun invoke(p0: Throwable) {
		p0.printStackTrace()
	}
}
