package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the throwable with its cause chain to standard error, then returns.
 */
private object ThrowableStackDiagnoser : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
