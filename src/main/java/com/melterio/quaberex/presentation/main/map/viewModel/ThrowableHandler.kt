package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

/**
 * Handles the error only by printing its stack trace, then returns.
 */
object ThrowableHandler : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
