package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback that prints the stack trace and returns normally.
 */
internal object FriendsChatActivityL0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
