/*
 * Logs a first-area deletion error by printing its stack trace.
 */
package com.melterio.quaberex.presentation.joinAreaList.viewModel

internal object DeleteFirstAreaErrorLogger : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
