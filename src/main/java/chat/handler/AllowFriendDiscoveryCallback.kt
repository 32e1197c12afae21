package chat.handler

import error.SendbirdException

/** Receives whether the current user can be discovered by friends, or the error. */
fun interface AllowFriendDiscoveryCallback {
    fun onComplete(allowFriendDiscovery: Boolean?, e: SendbirdException?)
}
