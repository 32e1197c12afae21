/*
 * Applies a sent message to a GroupChannel. It refreshes the sender's member entry and tries to
 * make the message the channel's last message by creation time. It then upserts the channel into
 * the cache only if that worked, and always upserts the message with notification. The returned
 * Boolean tells the caller whether to broadcast a change.
 */
package app.message

import com.sendbird.android.message.BaseMessage
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler

internal class FileGroupChannelUpdateAction(
    private val message: BaseMessage,
    private val eventHandler: ChannelEventHandler,
    private val channel: BaseChannel
) : (GroupChannel) -> Boolean {

    override fun invoke(it: GroupChannel): Boolean {
        val messageSender = message._sender
        val updatedChannelMember = it.getMember(messageSender?.userId)
        if (messageSender != null && updatedChannelMember != null) {
            updatedChannelMember.updateProperties(messageSender)
        }
        val updated = it.setLastMessageByCreatedAt(message)
        if (updated) {
            // The cache calls use the constructor's channel, not the GroupChannel passed to
            // invoke.
            eventHandler.channelCacheManager.upsertChannel(channel)
        }
        eventHandler.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
        return updated
    }
}
