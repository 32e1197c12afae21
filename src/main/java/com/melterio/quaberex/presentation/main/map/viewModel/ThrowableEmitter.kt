package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

/**
 * Emits the stack trace to standard error and does not rethrow.
 */
object ThrowableEmitter : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
