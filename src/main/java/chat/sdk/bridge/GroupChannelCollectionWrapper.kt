/*
 * Wraps one GroupChannelCollection built from the given ChannelQuery and forwards each
 * ChannelCollection call to it.
 */
package chat.sdk.bridge

import app.channel.GroupChannel
import app.feed.ChannelQuery
import app.query.GroupChannelCollectionCreateParams
import app.response.ChatFacade
import chat.handler.GroupChannelCollectionHandler
import chat.handler.QueryResultCallback
import messagecollection.GroupChannelCollection

internal class GroupChannelCollectionWrapper(query: ChannelQuery) : ChannelCollection {

    /**
     * The collection is created eagerly in the constructor, so each wrapper owns a separate
     * collection, and dispose() does not replace it.
     */
    private val channelCollection: GroupChannelCollection = ChatFacade.createGroupChannelCollection(
        GroupChannelCollectionCreateParams(query)
    )

    override fun dispose() = channelCollection.dispose()

    /**
     * Reads the collection's property on every call rather than caching a copy.
     */
    override fun getChannelList(): List<GroupChannel> = channelCollection.channelList

    override fun getHasMore(): Boolean = channelCollection.hasMore

    override fun loadMore(handler: QueryResultCallback) = channelCollection.loadMore(handler)

    override fun setGroupChannelCollectionHandler(handler: GroupChannelCollectionHandler?) {
        channelCollection.setGroupChannelCollectionHandler(handler)
    }

}
