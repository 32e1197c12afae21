/*
 * Wraps printing a throwable's stack trace as a one-argument function value.
 */
package com.melterio.quaberex.presentation.scoreList.view

private object StackTracePrinter : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
