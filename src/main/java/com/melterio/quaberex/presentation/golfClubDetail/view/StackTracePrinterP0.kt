package com.melterio.quaberex.presentation.golfClubDetail.view

/**
 * Error callback: prints the stack trace to standard error, never rethrows.
 */
internal object StackTracePrinterP0 : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) {
		throwable.printStackTrace()
	}
}
