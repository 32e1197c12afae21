package com.melterio.quaberex.presentation.shopDetail.viewModel

/**
 * Handles a throwable by printing its trace; callers see no exception.
 */
private object ThrowableStackPrinter4 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = p1.printStackTrace()
}
