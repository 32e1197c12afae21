package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Prints the stack trace and returns without rethrowing, so the error ends here.
 */
object StackTracePrinter1 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()


    }
}
