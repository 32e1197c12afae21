/*
 * Tells a collection handler that a channel was deleted, wrapping the stored event source in a
 * context that matches the handler's type.
 */
package messagecollection

import chat.handler.CollectionHandler
import chat.handler.FeedChannelHandler
import chat.handler.MessageCollectionHandler

internal class ChannelDeletedDispatcher(
    private val eventSource: SyncEventType,
    private val channelUrl: String
) : (CollectionHandler) -> Unit {

    override fun invoke(handler: CollectionHandler) {
        // Handlers of any other type receive no call.
        when (handler) {
            is MessageCollectionHandler -> handler.onChannelDeleted(GroupChannelContext(eventSource), channelUrl)
            is FeedChannelHandler -> handler.onChannelDeleted(FeedChannelContext(eventSource), channelUrl)
        }
    }
}
