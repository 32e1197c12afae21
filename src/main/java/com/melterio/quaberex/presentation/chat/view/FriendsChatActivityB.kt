package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback: prints the stack trace; nothing is rethrown or returned.
 */
internal object FriendsChatActivityB : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
