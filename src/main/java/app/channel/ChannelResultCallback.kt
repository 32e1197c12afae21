/*
 * Wraps a channel and an error, either possibly null, as a block that passes both to a
 * ChannelCallback's onResult.
 */
package app.channel

import chat.handler.ChannelCallback
import error.ChatException

internal class ChannelResultCallback(
    private val channel: GroupChannel?,
    private val e: ChatException?
) : (ChannelCallback) -> Unit {
    override fun invoke(it: ChannelCallback) {
        it.onResult(channel, e)
    }
}
