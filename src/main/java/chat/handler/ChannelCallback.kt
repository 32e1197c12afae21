package chat.handler

import app.channel.GroupChannel
import error.SendbirdException

/** Receives a group channel or the error of the request. */
fun interface ChannelCallback {
    fun onResult(channel: GroupChannel?, e: SendbirdException?)
}
