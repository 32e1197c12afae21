/*
 * Function object that prints a throwable's stack trace, usable as an error callback.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.view

internal object ThrowableStackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
