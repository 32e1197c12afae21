package com.melterio.quaberex.presentation.chat.view

/**
 * Prints the stack trace only; the throwable is not passed on.
 */
internal object FriendsChatActivityM : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
