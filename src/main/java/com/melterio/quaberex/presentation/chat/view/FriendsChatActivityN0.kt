package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback: prints the stack trace, never rethrows the error.
 */
internal object FriendsChatActivityN0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
