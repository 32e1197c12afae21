package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints to standard error and returns, never rethrowing the given throwable.
 */
private object ThrowableStackForwarder : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
