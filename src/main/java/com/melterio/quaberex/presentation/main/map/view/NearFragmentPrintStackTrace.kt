package com.melterio.quaberex.presentation.main.map.view

/**
 * Stateless singleton usable as a Throwable callback; it only prints the trace and never rethrows.
 */
internal object NearFragmentPrintStackTrace : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
