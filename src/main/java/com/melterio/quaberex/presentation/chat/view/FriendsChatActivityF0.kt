package com.melterio.quaberex.presentation.chat.view

/**
 * Swallows the throwable after printing its stack trace to stderr.
 */
internal object FriendsChatActivityF0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
