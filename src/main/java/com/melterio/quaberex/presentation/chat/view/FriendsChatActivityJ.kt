package com.melterio.quaberex.presentation.chat.view

/**
 * Prints the stack trace; the failure stops here and is not rethrown.
 */
internal object FriendsChatActivityJ : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) {
        p0.printStackTrace()
    }
}
