package com.melterio.quaberex.presentation.golfClubDetail.view


/**
 * Function reference to Throwable.printStackTrace; arity 1 because the receiver is the argument.
 */
internal object ThrowablePrinter2 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
