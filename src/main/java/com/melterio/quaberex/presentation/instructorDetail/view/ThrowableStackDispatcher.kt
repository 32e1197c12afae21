package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints the trace to standard error; nothing is passed on to other handlers.
 */
private object ThrowableStackDispatcher : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
