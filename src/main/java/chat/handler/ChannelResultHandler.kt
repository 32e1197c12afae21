package chat.handler

import app.channel.FeedChannel
import error.SendbirdException

/** Receives the channel fetched, or the error. */
fun interface ChannelResultHandler {
    fun onResult(channel: FeedChannel?, e: SendbirdException?)
}
