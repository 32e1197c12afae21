package com.melterio.quaberex.presentation.instructorDetail.view

/**
 * Output goes to standard error, not the app's logger; nothing is returned.
 */
private object ThrowableStackWriter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
