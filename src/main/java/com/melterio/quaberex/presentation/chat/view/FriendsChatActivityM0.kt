package com.melterio.quaberex.presentation.chat.view

/**
 * Swallows the throwable after printing the stack trace to stderr.
 */
internal object FriendsChatActivityM0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
