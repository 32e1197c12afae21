/*
 * Prints the stack trace of any error it receives.
 */
package com.melterio.quaberex.presentation.likeInstructor.viewModel

internal object LikeInstructorErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }

}
