/*
 * Prints the stack trace of a failed location read.
 */
package com.melterio.quaberex.presentation.location.viewModel

internal object LocationLastLocationErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }

}
