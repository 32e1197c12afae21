package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

/**
 * Alerts only by printing the stack trace; no rethrow follows.
 */
object ThrowableAlert : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
