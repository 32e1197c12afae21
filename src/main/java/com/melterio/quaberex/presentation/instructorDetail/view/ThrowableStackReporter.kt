package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * The trace goes to standard error; the throwable is not rethrown.
 */
private object ThrowableStackReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
