package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * The output goes to standard error alone, with no listener called.
 */
private object ThrowableStackBroadcaster : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
