package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback that only prints the stack trace, never rethrows.
 */
internal object FriendsChatActivityH0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
