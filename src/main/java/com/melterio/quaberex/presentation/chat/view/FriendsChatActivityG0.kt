package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback: prints the stack trace, rethrows nothing, returns Unit.
 */
internal object FriendsChatActivityG0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
