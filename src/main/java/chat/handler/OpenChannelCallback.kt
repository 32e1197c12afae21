package chat.handler

import app.channel.OpenChannel
import error.SendbirdException

/** Receives an open channel or the error of the request. */
fun interface OpenChannelCallback {
    fun onResult(channel: OpenChannel?, e: SendbirdException?)
}
