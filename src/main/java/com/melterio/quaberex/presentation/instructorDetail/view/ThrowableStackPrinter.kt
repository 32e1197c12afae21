/*
 * An error handler object that prints a throwable's stack trace to standard error.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

private object ThrowableStackPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
