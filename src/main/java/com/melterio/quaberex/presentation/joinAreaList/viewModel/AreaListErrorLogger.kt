/*
 * Logs a stream's error by printing its stack trace.
 */
package com.melterio.quaberex.presentation.joinAreaList.viewModel

internal object AreaListErrorLogger : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
