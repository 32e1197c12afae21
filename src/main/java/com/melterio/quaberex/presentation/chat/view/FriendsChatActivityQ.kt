package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback: prints the stack trace and returns without rethrowing.
 */
internal object FriendsChatActivityQ : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
