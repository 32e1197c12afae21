package chat.sdk.bridge

import app.channel.GroupChannel
import chat.handler.GroupChannelCollectionHandler
import chat.handler.QueryResultCallback

/** A live list of group channels: the loaded channels, paging, and a handler told of changes. */
internal interface ChannelCollection {
    fun dispose()

    fun getChannelList(): List<GroupChannel>

    fun getHasMore(): Boolean

    fun loadMore(handler: QueryResultCallback)

    fun setGroupChannelCollectionHandler(handler: GroupChannelCollectionHandler?)
}
