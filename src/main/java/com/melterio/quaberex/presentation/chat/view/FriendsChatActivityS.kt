package com.melterio.quaberex.presentation.chat.view

/**
 * Prints the stack trace only; callers see no exception afterwards.
 */
internal object FriendsChatActivityS : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
