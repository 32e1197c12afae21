/*
 * For a group channel, refreshes the sender's member data and tries to set the message as last
 * message by creation time. It re-caches the channel only if that succeeded, always caches and
 * notifies the message, and returns whether the last message changed.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import com.sendbird.android.message.BaseMessage

internal class MessageUpsertAction(
    private val message: BaseMessage,
    private val host: ChannelEventHandler,
    private val channel: BaseChannel
) : (GroupChannel) -> Boolean {
    override fun invoke(groupChannel: GroupChannel): Boolean {
        val sender = message._sender
        val member = groupChannel.getMember(sender?.userId)
        if (sender != null && member != null) {
            member.updateProperties(sender)
        }
        val updated = groupChannel.setLastMessageByCreatedAt(message)
        if (updated) {
            host.channelCacheManager.upsertChannel(channel)
        }
        host.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
        return updated
    }
}
