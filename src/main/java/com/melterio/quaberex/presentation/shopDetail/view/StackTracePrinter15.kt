package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Prints the stack trace and returns without rethrowing, so the error ends here.
 */
object StackTracePrinter15 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()


    }
}
