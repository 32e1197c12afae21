package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Its only effect is to print the throwable's stack trace to standard error.
 */
private object ThrowableStackDelegate : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
