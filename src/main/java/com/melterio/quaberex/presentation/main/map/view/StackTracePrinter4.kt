package com.melterio.quaberex.presentation.main.map.view

object StackTracePrinter4 : (Throwable) -> Unit {
    /**
     * Prints the stack trace and returns. Nothing is rethrown.
     */
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
