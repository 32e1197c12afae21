/*
 * Function object that tells a base channel handler the operators of the stored channel were
 * updated.
 */
package app.channel2

import app.channel.BaseChannel
import chat.handler.BaseChannelHandler

internal class OperatorUpdateBroadcast(private val channel: BaseChannel) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onOperatorUpdated(channel)
    }
}
