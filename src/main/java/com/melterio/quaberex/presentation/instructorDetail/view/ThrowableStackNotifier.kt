package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints to standard error only; callers get Unit back and no signal.
 */
private object ThrowableStackNotifier : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
