/*
 * Tells a group channel handler the stored channel was hidden; the cast means the channel must be
 * a GroupChannel or invoke throws.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import chat.handler.GroupChannelHandler

internal class ChannelHiddenBroadcast(private val channel: BaseChannel) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onChannelHidden(channel as GroupChannel)
    }
}
