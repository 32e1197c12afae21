package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback: logs the stack trace and returns without rethrowing.
 */
internal object FriendsChatActivityJ0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
