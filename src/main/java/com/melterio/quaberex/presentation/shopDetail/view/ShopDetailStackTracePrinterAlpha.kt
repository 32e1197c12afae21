package com.melterio.quaberex.presentation.shopDetail.view

/**
 * Error handler that prints the stack trace and never rethrows.
 */
private object ShopDetailStackTracePrinterAlpha : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
