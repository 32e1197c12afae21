package com.melterio.quaberex.presentation.main.map.view

/**
 * Only prints the stack trace; the throwable is not rethrown.
 */
object FilterChangeErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
