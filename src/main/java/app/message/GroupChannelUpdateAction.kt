/*
 * Updates a GroupChannel for a newly sent message. It copies the sender's data onto the matching
 * member, then sets the message as last message by creation time. It upserts the channel into the
 * cache only when that changed it, and upserts the message and notifies in every case. It returns
 * whether the last message changed.
 */
package app.message

import com.sendbird.android.message.BaseMessage
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler

internal class GroupChannelUpdateAction(
    private val message: BaseMessage,
    private val eventHandler: ChannelEventHandler,
    private val channel: BaseChannel
) : (GroupChannel) -> Boolean {

    override fun invoke(it: GroupChannel): Boolean {
        val messageSender = message._sender
        // With a null sender the lookup uses a null id, and the check below skips the member
        // update.
        val updatedChannelMember = it.getMember(messageSender?.userId)
        if (messageSender != null && updatedChannelMember != null) {
            updatedChannelMember.updateProperties(messageSender)
        }
        val updated = it.setLastMessageByCreatedAt(message)
        if (updated) {
            eventHandler.channelCacheManager.upsertChannel(channel)
        }
        eventHandler.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
        return updated
    }
}
