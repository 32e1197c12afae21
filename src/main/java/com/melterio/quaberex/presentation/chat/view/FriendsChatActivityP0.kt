package com.melterio.quaberex.presentation.chat.view

/**
 * Prints the stack trace only; the exception does not propagate further.
 */
internal object FriendsChatActivityP0 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
