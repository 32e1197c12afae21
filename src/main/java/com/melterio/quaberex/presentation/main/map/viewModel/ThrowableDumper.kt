package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

/**
 * Dumps the stack trace and ends there; the error is not propagated.
 */
object ThrowableDumper : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
