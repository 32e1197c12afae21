package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Usable wherever a (Throwable) -> Unit handler is expected; prints to standard error.
 */
private object ThrowableStackRecorder : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
