package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Visible only in this file; dumps the throwable's trace to standard error.
 */
private object ThrowableStackCollector : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
