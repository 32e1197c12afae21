package chat.handler

import app.channel.GroupChannel
import error.SendbirdException

/** Receives a page of group channels, or the error. */
fun interface GroupChannelListCallback {
    fun onResult(channels: List<GroupChannel>?, e: SendbirdException?)
}
