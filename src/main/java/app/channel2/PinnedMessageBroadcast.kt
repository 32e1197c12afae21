/*
 * Notifies a group channel handler first of a pinned message update and then of a general channel
 * change, in that order.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import chat.handler.GroupChannelHandler

internal class PinnedMessageBroadcast(private val channel: BaseChannel) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onPinnedMessageUpdated(channel as GroupChannel)
        handler.onChannelChanged(channel)
    }
}
