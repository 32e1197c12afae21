package com.melterio.quaberex.presentation.chat.view

/**
 * Prints the stack trace and returns Unit; nothing is rethrown.
 */
internal object FriendsChatActivityO : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
