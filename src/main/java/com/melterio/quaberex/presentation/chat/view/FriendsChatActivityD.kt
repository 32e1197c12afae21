package com.melterio.quaberex.presentation.chat.view

/**
 * Prints the stack trace only; the error does not propagate further.
 */
internal object FriendsChatActivityD : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
