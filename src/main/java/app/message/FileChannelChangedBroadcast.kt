/*
 * Turns one channel into a function that reports it to a handler's onChannelChanged.
 */
package app.message

import app.channel.BaseChannel
import chat.handler.BaseChannelHandler

internal class FileChannelChangedBroadcast(
    private val channel: BaseChannel
) : (BaseChannelHandler) -> Unit {

    override fun invoke(it: BaseChannelHandler) {
        it.onChannelChanged(channel)
    }
}
