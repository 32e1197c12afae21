/*
 * Error handler that prints a throwable's stack trace and does not rethrow it.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

object ThrowablePrinter : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
