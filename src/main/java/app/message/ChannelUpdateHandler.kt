/*
 * Applies a message to a group channel: refreshes the sender's member data, offers the message as
 * the channel's last message, and writes the cache. The channel is upserted only if
 * setLastMessageByCreatedAt returns true, which is also the returned result.
 */
package app.message

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import com.sendbird.android.message.BaseMessage

internal class ChannelUpdateHandler(
    private val message: BaseMessage,
    private val eventHandler: ChannelEventHandler,
    private val baseChannel: BaseChannel,
) : Function1<GroupChannel, Boolean> {
    override fun invoke(groupChannel: GroupChannel): Boolean {
        val sender = message._sender
        val member = groupChannel.getMember(sender?.userId)
        // Member data is refreshed only when the message has a sender who is a member of this
        // channel; otherwise this step is skipped.
        if (sender != null && member != null) {
            member.updateProperties(sender)
        }
        val sorted = groupChannel.setLastMessageByCreatedAt(message)
        if (sorted) eventHandler.channelCacheManager.upsertChannel(baseChannel)
        // Runs whatever setLastMessageByCreatedAt returned, so the message is cached and listeners
        // notified even when the channel is not re-upserted.
        eventHandler.channelCacheManager.upsertMessagesAndNotify(baseChannel, listOf(message))
        return sorted
    }
}
