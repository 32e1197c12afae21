package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

/**
 * Catches nothing itself; it only prints the trace it is given.
 */
object ThrowableCatcher : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
