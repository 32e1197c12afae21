/*
 * Function object that tells a given base channel handler the wrapped channel has changed.
 */
package app.channel2

import app.channel.BaseChannel
import chat.handler.BaseChannelHandler

internal class ChannelChangedBroadcast(private val channel: BaseChannel) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onChannelChanged(channel)
    }
}
