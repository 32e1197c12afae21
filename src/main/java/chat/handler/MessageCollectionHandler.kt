/*
 * Declares the callbacks of a group channel's message collection, besides the huge-gap callback it
 * inherits. Message changes arrive as a batch with a MessageSendingContext, and channel changes
 * arrive with a GroupChannelContext.
 */
package chat.handler

import app.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import messagecollection.GroupChannelContext
import messagecollection.MessageSendingContext

/** Follows a group channel's message collection: messages added, updated, deleted, and the channel. */
internal interface MessageCollectionHandler : CollectionHandler {
    fun onMessagesAdded(context: MessageSendingContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onMessagesUpdated(context: MessageSendingContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onMessagesDeleted(context: MessageSendingContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onChannelUpdated(context: GroupChannelContext, channel: GroupChannel)
    /**
     * Gets only the URL, not a channel.
     */
    fun onChannelDeleted(context: GroupChannelContext, channelUrl: String)
}
