package com.melterio.quaberex.presentation.chat.view

/**
 * Swallows the error after printing its stack trace; returns Unit.
 */
internal object FriendsChatActivityI0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
