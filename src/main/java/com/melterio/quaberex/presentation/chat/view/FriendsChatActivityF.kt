package com.melterio.quaberex.presentation.chat.view

/**
 * Error callback that logs via printStackTrace and then returns normally.
 */
internal object FriendsChatActivityF : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
