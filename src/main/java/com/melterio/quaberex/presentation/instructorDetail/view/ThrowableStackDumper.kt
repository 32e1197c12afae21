package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Swallows the throwable after printing its stack trace to standard error.
 */
private object ThrowableStackDumper : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
