package app.channelcache

import app.broadcast.ListenerBroadcaster
import app.broadcast.SubscriptionHost
import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.ChannelType
import app.channel.GroupChannel
import app.database.ChannelDao
import app.feed.ChannelListOrder
import app.util.expectedValueError
import app.util.getOrNull
import chat.main.ChatSession
import com.google.gson.JsonObject
import error.MalformedDataException
import error.SendbirdException
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ChannelDataSourceImpl(
    override val context: ChatSession,
    override val db: CacheDatabase,
    private val createChannelInstance: (ChannelType, JsonObject) -> BaseChannel,
    private val broadcaster: ListenerBroadcaster<CacheListener> = ListenerBroadcaster(false)
) : BaseCacheDataSource<ChannelDao>(context, db), ChannelDataSource, SubscriptionHost<CacheListener> {

    private val channelCache: MutableMap<String, BaseChannel> = ConcurrentHashMap()
    private val lock = ReentrantLock()

    override fun subscribe(key: String, listener: CacheListener, withClear: Boolean) =
        broadcaster.subscribe(key, listener, withClear)

    override fun unsubscribe(key: String): CacheListener? = broadcaster.unsubscribe(key)

    override fun getDao(): ChannelDao? = db.channelDao

    override fun subscribe(listener: CacheListener) = broadcaster.subscribe(listener)

    override fun unsubscribe(listener: CacheListener): CacheListener? =
        broadcaster.unsubscribe(listener)

    override fun clearAllSubscription(clearCache: Boolean) =
        broadcaster.clearAllSubscription(clearCache)

    override fun clearDb(): Boolean {
        Logger.dev(">> ChannelDataSource::clearDb()")
        // Chunks are reset and listeners notified while the channels are still in memory, before
        // the table is cleared.
        resetAllMessageChunk()
        return withDaoOrDefault(true, true) { clearChannelDao(it) }
    }

    override fun clearMemoryCache() {
        Logger.dev(">> ChannelDataSource::clearCache()")
        channelCache.clear()
    }

    @Throws(SendbirdException::class)
    override fun createChannel(
        type: ChannelType,
        channelObject: JsonObject,
        dirty: Boolean,
        insert: Boolean
    ): BaseChannel {
        // Holding the lock makes the cache lookup and the later put a single step with respect to
        // createChannels and loadAllToMemoryFromDb. Without it, two calls for the same URL could
        // each build a separate instance.
        lock.lock()
        return try {
            val channel = createOrUpdateChannel(type, channelObject, dirty)
            upsertChannel(channel, insert)
        } catch (e: Exception) {
            // Every failure, including a missing channel_url, reaches the caller as
            // SendbirdException.
            throw SendbirdException(e)
        } finally {
            lock.unlock()
        }
    }

    @Throws(SendbirdException::class)
    override fun createChannels(
        type: ChannelType,
        channelObjects: List<JsonObject>,
        dirty: Boolean,
        insert: Boolean
    ): List<BaseChannel> {
        lock.lock()
        return try {
            // One malformed object aborts the whole batch before anything is upserted. Cached
            // channels already updated by earlier objects keep those in-memory changes.
            val channels = channelObjects.map { createOrUpdateChannel(type, it, dirty) }
            upsertChannels(channels, insert)
            channels
        } catch (e: Exception) {
            throw SendbirdException(e)
        } finally {
            lock.unlock()
        }
    }

    @Throws(SendbirdException::class)
    internal fun createOrUpdateChannel(type: ChannelType, obj: JsonObject, dirty: Boolean): BaseChannel {
        val channelUrl = obj.getOrNull<String>("channel_url")
            ?: throw MalformedDataException(expectedValueError("String", "channel_url", obj))

        Logger.dev(">> LocalCacheManager::createOrUpdateChannel() channel type=$type, channel url=$channelUrl, dirty=$dirty")

        val fromCache = getChannelFromCache(channelUrl)

        return if (fromCache == null) {
            createChannelInstance(type, obj)
        } else {
            // A dirty payload only replaces an entry that is already dirty, while a clean payload
            // always applies. For example, a cached clean channel receiving dirty data is left
            // unchanged.
            val isDirtyOK = !dirty || (dirty && fromCache.isDirty)
            // When the requested type does not match the cached channel's kind, or the dirty check
            // fails, the cached instance is returned untouched and the payload is ignored.
            when (type) {
                ChannelType.FEED -> {
                    if (fromCache.isFeedChannel && isDirtyOK) {
                        fromCache.update(obj)
                        fromCache.setDirty(dirty)
                    }
                }

                ChannelType.GROUP -> {
                    if (fromCache.isGroupChannel && isDirtyOK) {
                        fromCache as GroupChannel
                        // A missing is_ephemeral flag counts as non-ephemeral.
                        val isEphemeral = obj.getOrNull<Boolean>("is_ephemeral") ?: false
                        // retain unread count logic
                        if (isEphemeral && !dirty) {
                            // This writes the cached last message and unread counts into the
                            // caller's JsonObject, so update() keeps the cached values instead of
                            // the payload's.
                            fromCache.lastMessage?.let {
                                obj.add("last_message", it.toJson())
                            }
                            obj.addProperty("unread_message_count", fromCache.unreadMessageCount)
                            obj.addProperty("unread_mention_count", fromCache.unreadMentionCount)
                        }
                        fromCache.update(obj)
                        fromCache.setDirty(dirty)
                    }
                }

                ChannelType.OPEN -> {
                    if (fromCache.isOpenChannel && isDirtyOK) {
                        fromCache.update(obj)
                        fromCache.setDirty(dirty)
                    }
                }
            }
            fromCache
        }
    }

    override fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean): Int {
        Logger.dev(">> ChannelDataSource::deleteChannels() channel urls=$channelUrls, keepMemCache=$keepMemCache")
        // Only URLs found in the memory cache are passed to the DAO, so a URL that is stored only
        // in the database is not deleted. When nothing matches, the result is 0 and the DAO is not
        // called.
        return channelUrls.mapNotNull {
            // when keep memcache
            if (keepMemCache) {
                getChannelFromCache(it)?.url
            } else {
                // when remove memcache
                removeFromMemoryCache(it)?.url
            }
        }.takeIf { it.isNotEmpty() }?.let { url_s ->
            withDaoOrDefault(0, false) { deleteChannelsFromDao(url_s, it) }
        } ?: 0
    }

    override fun getAllCachedChannelsByUrl(channelUrls: List<String>): List<BaseChannel> {
        return channelUrls.mapNotNull { this.channelCache[it] }
    }

    /**
     * Returns a snapshot list, so later cache changes do not appear in it.
     */
    override fun getCachedChannels(): List<BaseChannel> = channelCache.values.toList()

    override fun getCachedGroupChannels(): List<GroupChannel> =
        channelCache.values.filterIsInstance<GroupChannel>()

    /**
     * Returns the live map, so callers see later changes to it.
     */
    internal fun getChannelCache(): Map<String, BaseChannel> = channelCache

    override fun getChannelFromCache(channelUrl: String): BaseChannel? = channelCache[channelUrl]

    /**
     * Returns null when no group channels are cached.
     */
    override fun getLatestChannel(order: ChannelListOrder): GroupChannel? =
        getCachedGroupChannels()
            .sortedWith { lhs, rhs -> compareChannelsByOrder(order, lhs, rhs) }
            .firstOrNull()

    override fun hasCachedChannel(channelUrl: String): Boolean =
        if (channelUrl.isEmpty()) false else channelCache.containsKey(channelUrl)

    override fun loadAllToMemoryFromDb() {
        Logger.dev(">> ChannelDataSource::loadAll()")
        lock.withLock { withDao(null) { loadAllFromDao(it) } }
    }

    /**
     * Puts the channel into the memory cache and, if the channel supports caching,
     * updates it in the database.
     */
    override fun updateChannel(channel: BaseChannel): BaseChannel {
        Logger.dev(">> ChannelDataSource::updateChannel() [${channel.url}]")
        putChannelToMemoryCache(channel)
        // The memory cache is updated even when the channel is not written to the database.
        return if (channel.isChannelCacheSupported) {
            withDao(channel) { updateChannelInDao(channel, it) }
        } else channel
    }

    /**
     * Updates the last accessed timestamp of the message collection for the specified channel.
     * Broadcasts the `onMessageCollectionLastAccessedAtUpdated` event to all listeners.
     *
     * @param channelUrl The URL of the channel whose message collection's last accessed timestamp is to be updated.
     */
    override fun updateMessageCollectionLastAccessedAt(channelUrl: String) {
        Logger.dev("updateMessageCollectionLastAccessedAt: $channelUrl")
        val channel = channelCache[channelUrl]
        // Nothing happens for a URL that is not in the memory cache, including the timestamp, the
        // upsert and the broadcast.
        channel?.let {
            it.setMessageCollectionLastAccessedAt(System.currentTimeMillis())
            upsertChannel(it)
            broadcaster.broadcast { listener -> listener.onMessageCollectionLastAccessedAtUpdated(it) }
        }
    }

    /**
     * Upsert a channel.
     * The channel is always put into the memory cache.
     * If useLocalCache and insert are true, the channel is also upserted to the database.
     */
    override fun upsertChannel(channel: BaseChannel, insert: Boolean): BaseChannel {
        Logger.dev(">> ChannelDataSource::upsertChannel(), channel url: ${channel.url}, type: ${channel.channelType}, insert: ${insert}, chann: ${channel.summarizedToString()}")

        upsertChannels(listOf(channel), insert)
        return channel
    }

    override fun upsertChannels(channels: List<BaseChannel>, insert: Boolean): List<BaseChannel> {
        Logger.dev(">> ChannelDataSource::upsertChannels() " + channels.size)
        // Update memCache first
        channels.forEach { putChannelToMemoryCache(it) }
        val channelToInsert = channels.filter { it.isChannelCacheSupported }
        Logger.dev("supported channels: ${channelToInsert.map { it.url }}")
        // Database writes require local caching to be enabled, insert to be true, and at least one
        // cache-supported channel. Unsupported channels still live in memory.
        if (context.useLocalCache && channelToInsert.isNotEmpty() && insert) {
            withDao(true) { upsertChannelsInDao(channelToInsert, it) }
        }
        return channels
    }

    fun putChannelToMemoryCache(channel: BaseChannel) {
        // After logout every put is dropped, so later loads or upserts cannot repopulate the
        // cache.
        if (context.isLoggedOut) return
        Logger.dev("channel: ${channel.url}")
        this.channelCache[channel.url] = channel
    }

    private fun clearChannelDao(dao: ChannelDao): Boolean {
        dao.clear()
        return true
    }

    private fun compareChannelsByOrder(order: ChannelListOrder, lhs: GroupChannel, rhs: GroupChannel): Int =
        GroupChannel.compareTo(lhs, rhs, order, order.channelSortOrder)

    private fun deleteChannelsFromDao(groupChannelUrls: List<String>, dao: ChannelDao): Int =
        dao.deleteAll(groupChannelUrls)

    private fun loadAllFromDao(dao: ChannelDao) {
        dao.fetchAll().forEach { putChannelToMemoryCache(it) }
        Logger.dev("load all channel finished()")
    }

    // Removes the channel from the memory cache and resets the message chunk of a group channel.
    private fun removeFromMemoryCache(channelUrl: String): BaseChannel? {
        return channelCache.remove(channelUrl)?.also { channel ->
            ChannelDispatch.eitherGroupOrFeed(
                channel = channel,
                block = { it.resetMessageChunk() })
        }
    }

    fun resetAllMessageChunk() {
        Logger.dev(">> ChannelDataSource::resetAllMessageChunk()")
        // Iterating over a copy keeps the loop independent of concurrent changes to the map.
        // Listeners are notified for every cached channel, but only group channels have their
        // chunk reset.
        channelCache.values.toList().onEach { channel ->
            broadcaster.broadcast { it.onBeforeResetMessageChunk(channel) }
            ChannelDispatch.eitherGroupOrFeed(
                channel = channel,
                block = { it.resetMessageChunk() })
        }.let { upsertChannels(it) }
    }

    override fun resetMessageChunk(channelUrls: List<String>) {
        Logger.dev(">> ChannelDataSource::resetMessageChunk(). channels size: ${channelUrls.size}")
        // URLs that are not cached are skipped silently.
        val channels = channelUrls.mapNotNull { channelCache[it] }
        channels.forEach { channel ->
            ChannelDispatch.eitherGroupOrFeed(
                channel = channel,
                block = { gc ->
                    broadcaster.broadcast { it.onBeforeResetMessageChunk(channel) }
                    gc.resetMessageChunk()
                })
        }
        upsertChannels(channels)
    }

    private fun updateChannelInDao(channel: BaseChannel, dao: ChannelDao): BaseChannel {
        dao.update(channel)
        return channel
    }

    private fun upsertChannelsInDao(channels: List<BaseChannel>, dao: ChannelDao): Boolean =
        dao.upsertAll(channels)

}
