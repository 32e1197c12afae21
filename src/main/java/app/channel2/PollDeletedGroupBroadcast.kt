/*
 * Reports a deleted poll id to a group channel handler; the stored channel is cast to
 * GroupChannel, so it must be one.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import chat.handler.GroupChannelHandler

internal class PollDeletedGroupBroadcast(
    private val channel: BaseChannel,
    private val pollId: Long
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onPollDeleted(channel as GroupChannel, pollId)
    }
}
