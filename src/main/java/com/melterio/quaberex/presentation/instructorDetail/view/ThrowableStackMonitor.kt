package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Prints to standard error; the same throwable may be passed in repeatedly.
 */
private object ThrowableStackMonitor : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
