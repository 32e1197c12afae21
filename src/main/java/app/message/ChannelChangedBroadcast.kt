/*
 * Wraps one channel as a callback that hands it to any handler's onChannelChanged.
 */
package app.message

import app.channel.BaseChannel
import chat.handler.BaseChannelHandler

internal class ChannelChangedBroadcast(
    private val channel: BaseChannel
) : (BaseChannelHandler) -> Unit {

    override fun invoke(it: BaseChannelHandler) {
        it.onChannelChanged(channel)
    }
}
