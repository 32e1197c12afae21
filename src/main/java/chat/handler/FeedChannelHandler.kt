/*
 * Declares the callbacks of a feed channel's notification collection, on top of the huge-gap
 * callback it inherits. Message changes arrive as a batch with a NotificationContext, and channel
 * changes arrive with a FeedChannelContext.
 */
package chat.handler

import app.channel.FeedChannel
import com.sendbird.android.message.BaseMessage
import messagecollection.FeedChannelContext
import messagecollection.NotificationContext

/** Follows a feed channel's notification collection: messages added, updated, deleted, and the channel. */
internal interface FeedChannelHandler : CollectionHandler {
    fun onMessagesAdded(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>)
    fun onMessagesUpdated(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>)
    fun onMessagesDeleted(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>)
    fun onChannelUpdated(context: FeedChannelContext, channel: FeedChannel)
    /**
     * Gets only the URL, not a channel.
     */
    fun onChannelDeleted(context: FeedChannelContext, channelUrl: String)
}
