/*
 * Logs a selected-area stream error by printing its stack trace.
 */
package com.melterio.quaberex.presentation.joinAreaList.viewModel

internal object AreaSelectErrorLogger : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
