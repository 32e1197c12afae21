/*
 * Prints the stack trace of every Throwable passed to this function object.
 */
package com.melterio.quaberex.presentation.setting.view

/** @suppress */
internal object PrintStackTraceHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
