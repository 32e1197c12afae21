/*
 * Given a base channel handler, this function object calls its channel-changed callback with the
 * stored channel.
 */
package app.channel2

import app.channel.BaseChannel
import chat.handler.BaseChannelHandler

internal class ChannelChangedNotifier constructor(private val channel: BaseChannel) :
    (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onChannelChanged(channel)
    }
}
