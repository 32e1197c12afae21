package chat.handler

import app.channel.FeedChannel
import error.SendbirdException

/** Receives a page of feed channels, or the error. */
fun interface ChannelsResultCallback {
    fun onResult(channels: List<FeedChannel>?, e: SendbirdException?)
}
