/*
 * Wraps one channel as a function that tells any handler passed in that this channel changed.
 */
package app.message

import app.channel.BaseChannel
import chat.handler.BaseChannelHandler

class ChannelChangeBroadcast(private val channel: BaseChannel) : Function1<BaseChannelHandler, Unit> {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onChannelChanged(channel)
    }
}
