package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the trace to standard error; the throwable itself is left unchanged.
 */
private object ThrowableStackInspector : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
