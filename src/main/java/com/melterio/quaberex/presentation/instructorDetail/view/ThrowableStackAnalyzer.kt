package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Error handler that prints the stack trace and otherwise ignores the failure.
 */
private object ThrowableStackAnalyzer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
