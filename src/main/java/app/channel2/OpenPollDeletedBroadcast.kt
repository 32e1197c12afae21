/*
 * Reports a deleted poll, by id, to an open channel handler; the stored channel must be an
 * OpenChannel or the cast throws.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.OpenChannel
import chat.handler.OpenChannelHandler

internal class OpenPollDeletedBroadcast(
    private val channel: BaseChannel,
    private val pollId: Long
) : (OpenChannelHandler) -> Unit {
    override fun invoke(handler: OpenChannelHandler) {
        handler.onPollDeleted(channel as OpenChannel, pollId)
    }
}
