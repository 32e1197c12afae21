package com.melterio.quaberex.presentation.golfClubDetail.view

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to Throwable.printStackTrace; arity 1 because the receiver is the argument.
 */
internal object ThrowablePrinter9 : FunctionReferenceImpl(1, Throwable::class.java, "printStackTrace", "printStackTrace()V", 0), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
