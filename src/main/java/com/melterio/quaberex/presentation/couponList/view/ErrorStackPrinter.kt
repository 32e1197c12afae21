/*
 * Error handler that prints a throwable's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.couponList.view

internal object ErrorStackPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
