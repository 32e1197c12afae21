package chat.handler

import app.channel.GroupChannel
import error.SendbirdException

/** Receives the group channel created (or the distinct one found: isCreated false), or the error. */
fun interface CreateCallback {
    fun onResult(channel: GroupChannel?, isCreated: Boolean, e: SendbirdException?)
}
