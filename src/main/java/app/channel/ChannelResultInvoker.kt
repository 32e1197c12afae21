/*
 * Wraps a group channel and an error so any ChannelCallback it is invoked with receives both.
 */
package app.channel

import chat.handler.ChannelCallback
import error.SendbirdException

internal class ChannelResultInvoker(
    private val channel: GroupChannel?,
    private val e: SendbirdException?
) : (ChannelCallback) -> Unit {
    override fun invoke(h: ChannelCallback) = h.onResult(channel, e)
}
