/*
 * Prints the stack trace of a failed address lookup.
 */
package com.melterio.quaberex.presentation.location.viewModel

internal object LocationAddressErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }

}
