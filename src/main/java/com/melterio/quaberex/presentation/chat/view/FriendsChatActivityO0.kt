package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback that logs via printStackTrace and swallows the failure.
 */
internal object FriendsChatActivityO0 : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
