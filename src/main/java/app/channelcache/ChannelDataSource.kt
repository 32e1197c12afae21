package app.channelcache

import app.broadcast.SubscriptionHost
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.feed.ChannelListOrder
import com.google.gson.JsonObject

/** The channels of the local cache: kept in memory, and in the database when caching is on. */
internal interface ChannelDataSource : SubscriptionHost<CacheListener> {
    fun clearDb(): Boolean
    fun clearMemoryCache()
    fun createChannel(type: ChannelType, channelObject: JsonObject, dirty: Boolean = false, insert: Boolean = true): BaseChannel
    fun createChannels(type: ChannelType, channelObjects: List<JsonObject>, dirty: Boolean = false, insert: Boolean = true): List<BaseChannel>
    fun deleteChannels(channelUrls: List<String>, includeMessages: Boolean = false): Int
    fun getAllCachedChannelsByUrl(channelUrls: List<String>): List<BaseChannel>
    fun getCachedChannels(): List<BaseChannel>
    fun getCachedGroupChannels(): List<GroupChannel>
    fun getChannelFromCache(channelUrl: String): BaseChannel?
    fun getLatestChannel(order: ChannelListOrder): GroupChannel?
    fun hasCachedChannel(channelUrl: String): Boolean
    fun loadAllToMemoryFromDb()
    fun updateChannel(channel: BaseChannel): BaseChannel
    fun updateMessageCollectionLastAccessedAt(channelUrl: String)
    fun upsertChannel(channel: BaseChannel, insert: Boolean = true): BaseChannel
    fun upsertChannels(channels: List<BaseChannel>, insert: Boolean = true): List<BaseChannel>
    fun resetMessageChunk(channelUrls: List<String>)
}
