package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Writes the throwable's trace to standard error and takes no further action.
 */
private object ThrowableStackEmitter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
