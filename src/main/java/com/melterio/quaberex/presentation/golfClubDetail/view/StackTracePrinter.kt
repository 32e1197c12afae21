/*
 * An error handler that only prints the stack trace of the throwable it is given.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

internal object StackTracePrinter : (Throwable) -> Unit {
	override fun invoke(p1: Throwable) {
		p1.printStackTrace()
	}
}
