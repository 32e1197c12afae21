/*
 * Maintains the local chat cache: one object combines a message store, a channel store and the
 * channel and message sync managers, and forwards most calls to them through delegation. When the
 * database file grows past a configured byte limit, it deletes cached successful messages channel
 * by channel in a chosen order until the size fits. A listener registered at construction disposes
 * a channel's message sync whenever that channel's message chunk is about to be reset. Deleting or
 * clearing a channel stops its message sync before any stored data is removed, and size reduction
 * always restarts message sync when it finishes.
 */
package app.channelcache

import android.content.Context
import app.response.ChatFacade
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.cache.CachedBaseChannelInfo
import app.cache.EventType
import util.ByteUnit
import java.util.concurrent.atomic.AtomicBoolean
import app.channel2.ChannelEventHandler
import app.channel2.ChannelEventListener
import app.channel2.ChannelSyncApi
import app.channel2.ChannelSyncManager
import app.net.DatabaseLifecycle
import exception.IllegalBranchException
import logging.Logger
import chat.main.ChatSession
import app.message.MessageSyncApi
import app.message.MessageSyncManager
import app.http.internal.RequestQueue

/**
 * Built only through create, so the four collaborators always take their default instances, all
 * backed by the same session and database.
 */
internal class CacheManager private constructor(
    private val context: ChatSession,
    private val requestQueue: RequestQueue,
    private val channelManager: ChannelEventHandler,
    private val db: CacheDatabase,
    private val internalBroadcaster: (ChannelEventListener.() -> Unit) -> Unit,
    internal val messageDataSource: MessageCacheApi = MessageDataSource(context, db),
    internal val channelDataSource: ChannelDataSource = ChannelDataSourceImpl(context, db, channelManager::createChannelInstance),
    internal val channelSyncManager: ChannelSyncApi = ChannelSyncManager(context, channelManager, channelDataSource),
    internal val messageSyncManager: MessageSyncApi = MessageSyncManager(context, channelManager),
) : MessageCacheApi by messageDataSource,
    ChannelDataSource by channelDataSource,
    ChannelSyncApi by channelSyncManager,
    MessageSyncApi by messageSyncManager {

    interface DbEmptyHandler

    /**
     * Declared above the init block, so it is already assigned when init subscribes it to the
     * channel store.
     */
    private val eventListener: CacheListener = object : CacheListener {
        override fun onMessageCollectionLastAccessedAtUpdated(channel: BaseChannel) {}
        override fun onBeforeResetMessageChunk(channel: BaseChannel) {
            Logger.d("onBeforeResetMessageChunk ${channel.url}.")
            messageSyncManager.dispose(channelUrls = listOf(channel.url))
        }
    }

    companion object {
        fun create(
            context: ChatSession,
            requestQueue: RequestQueue,
            channelManager: ChannelEventHandler,
            db: CacheDatabase,
            internalBroadcaster: (ChannelEventListener.() -> Unit) -> Unit,
        ): CacheManager {
            return CacheManager(context, requestQueue, channelManager, db, internalBroadcaster)
        }

        /**
         * Orders candidates for deletion, earliest first: older messageCollectionLastAccessedAt
         * first, then older last message. For example, two group channels both accessed at 100
         * whose last messages were created at 50 and 80 give a negative result, so the channel at
         * 50 is deleted first.
         */
        private fun compareForDeletion(first: CachedBaseChannelInfo, second: CachedBaseChannelInfo): Int {
            val a: BaseChannel = first.channel
            val b: BaseChannel = second.channel

            return if (a.isGroupChannel && b.isGroupChannel) {
                val a1 = a as GroupChannel
                val b1 = b as GroupChannel
                if (a1.messageCollectionLastAccessedAt != b1.messageCollectionLastAccessedAt) {
                    a1.messageCollectionLastAccessedAt.compareTo(b1.messageCollectionLastAccessedAt)
                } else {
                    val a1Last = a1.lastMessage?.createdAt
                    val b1Last = b1.lastMessage?.createdAt
                    when {
                        // A channel with no last message comes before one that has one; two
                        // channels without one compare equal.
                        a1Last == null || b1Last == null ->
                            if (a1Last == null) when {
                                b1Last != null -> -1
                                else -> 0
                            } else 1
                        else ->
                            a1Last.compareTo(b1Last)
                    }
                }
            } else {
                // Any pair that is not two group channels compares equal, so the stable sort keeps
                // their original order.
                0
            }
        }
    }

    init {
        channelDataSource.subscribe(eventListener)
    }

    val isReducingDbSize = AtomicBoolean()
    /**
     * Configured in megabytes and stored in bytes; a negative assignment falls back to the
     * configured size instead of being kept.
     */
    internal var maxDbSizeB: Long = ByteUnit.MEGABYTE.toByte(context.initParams.localCacheConfig.maxSize)
        set(value) {
            Logger.i("maxDbSizeB set: $value")
            field = if (value < 0) ByteUnit.MEGABYTE.toByte(context.initParams.localCacheConfig.maxSize) else value
        }

    internal val dbEmptyComparator: Comparator<CachedBaseChannelInfo> = Comparator { first, second ->
        compareForDeletion(first, second)
    }

    // The handler is not kept; reads always return null.
    internal var dbEmptyHandler: DbEmptyHandler?
        get() = null
        set(value) {}

    fun open(context: Context, handler: DatabaseLifecycle) {
        db.open(context, handler)
    }

    /**
     * Synchronized together with the isReducingDbSize flag, so concurrent calls run one after
     * another, and a call made while a reduction is already running returns immediately.
     */
    @Synchronized
    fun reduceDbSizeIfExceedsMaxSize() {
        val dbSize = DatabaseFileManager.getDatabaseSize(context.applicationContext)
        Logger.d("reduceDbSizeIfExceedsMaxSize. dbSize: $dbSize, maxDbSizeB: $maxDbSizeB, emptying: ${isReducingDbSize.get()}")
        if (isReducingDbSize.get()) return
        if (dbSize <= maxDbSizeB) return

        var currentSize = dbSize
        isReducingDbSize.set(true)

        val config = context.initParams.localCacheConfig
        Logger.d("emptying the db. currentSize: $dbSize, maxSize set: ${config.maxSize}MB, order: ${config.clearOrder}")
        try {
            // The custom comparator is used only when the clear order is CUSTOM and one is
            // supplied; otherwise the access-time ordering applies.
            val deleteSortComparator = when (config.clearOrder) {
                EventType.MESSAGE_COLLECTION_ACCESSED_AT -> dbEmptyComparator
                EventType.CUSTOM -> config.customClearOrderComparator ?: dbEmptyComparator
                else -> throw IllegalBranchException()
            }

            // Only channels with at least one SUCCEEDED message are candidates, because only
            // SUCCEEDED messages are deleted below.
            val sortedChannelsToDelete = this.getCachedGroupChannels()
                .map { CachedBaseChannelInfo(it, messageDataSource.getMessageCount(it.url, SendingStatus.SUCCEEDED)) }
                .filter { it.cachedMessageCount > 0 }
                .sortedWith(deleteSortComparator).toMutableList()

            Logger.d("total channels: ${getCachedGroupChannels().size}, channels sorted to deletion: ${sortedChannelsToDelete.size}")
            if (sortedChannelsToDelete.isEmpty()) return

            val deletionChannelInfo = mutableListOf<CachedBaseChannelInfo>()
            // Stops as soon as the size fits or no candidates remain, so some channels may keep
            // their messages.
            while (currentSize > maxDbSizeB && sortedChannelsToDelete.isNotEmpty()) {
                val channelToDelete = sortedChannelsToDelete.removeFirstOrNull() ?: continue
                Logger.d("deleting messages in channel: ${channelToDelete.channel.url}. messageCount: ${channelToDelete.cachedMessageCount}")
                deletionChannelInfo.add(channelToDelete)
                val estimatedReducedSize = this.deleteMessages(
                    channelUrls = listOf(channelToDelete.channel.url),
                    statusFilter = SendingStatus.SUCCEEDED,
                ).run {
                    // When the store can refresh its size, the real cached size is read; otherwise
                    // the deleted byte count is subtracted from the current size, clamped at zero.
                    // For example, 120 MB minus 30 MB deleted gives 90 MB.
                    if (messageDataSource.refreshDbSize()) {
                        ChatFacade.getCachedDataSize(context.applicationContext)
                    } else {
                        (currentSize - this).also { size ->
                            Logger.d("deletedSize: $this, estimatedReducedSize: $size")
                        }.let {
                            when {
                                it < 0 -> 0L
                                else -> it
                            }
                        }
                    }
                }

                Logger.d("dbSize after deleting channel ${channelToDelete.channel.url}: $estimatedReducedSize")
                currentSize = estimatedReducedSize
                dbEmptyHandler?.let {}
            }
            Logger.d("dbSize after all deletion: ${ChatFacade.getCachedDataSize(context.applicationContext)}B, deleted channels(${deletionChannelInfo.size}): $deletionChannelInfo")
        } finally {
            isReducingDbSize.set(false)
            startMessageSync()
        }
    }

    override fun subscribe(key: String, listener: CacheListener, deliverLatest: Boolean) {
        channelDataSource.subscribe(key, listener, deliverLatest)
    }

    override fun unsubscribe(key: String): CacheListener? {
        return channelDataSource.unsubscribe(key)
    }

    override fun subscribe(listener: CacheListener) {
        channelDataSource.subscribe(listener)
    }

    override fun unsubscribe(listener: CacheListener): CacheListener? {
        return channelDataSource.unsubscribe(listener)
    }

    /**
     * Uses short-circuit evaluation: the message store is cleared only when clearing the channel
     * store returned true.
     */
    override fun clearDb(): Boolean {
        return channelDataSource.clearDb() && messageDataSource.clearDb()
    }

    override fun clearMemoryCache() {
        channelDataSource.clearMemoryCache()
        messageDataSource.clearMemoryCache()
        // Entered open channels are also forgotten, not only cached rows.
        OpenChannel.clearEnteredChannels()
    }

    /**
     * Deletes the messages of the given channels after disposing their message sync and resetting their message chunks.
     *
     * Returns the deleted size.
     */
    fun deleteMessages(channelUrls: List<String>, statusFilter: SendingStatus? = null): Long {
        // Sync is disposed and the message chunks are reset before the rows are deleted; the value
        // returned is the second element of the store's result, the deleted size.
        messageSyncManager.dispose(channelUrls = channelUrls)
        channelDataSource.resetMessageChunk(channelUrls)
        return messageDataSource.deleteMessagesOfChannels(channelUrls = channelUrls, statusFilter = statusFilter).second
    }

    /**
     * A convenience method that deletes the specified channel and its messages.
     */
    fun deleteChannel(channelUrl: String, includeMessages: Boolean = false): Int {
        return this.deleteChannels(listOf(channelUrl), includeMessages)
    }

    /**
     * Messages of every sending status are deleted first, and the includeMessages flag is then
     * passed on to the channel store as well.
     */
    override fun deleteChannels(channelUrls: List<String>, includeMessages: Boolean): Int {
        messageSyncManager.dispose(channelUrls = channelUrls)
        deleteMessages(channelUrls = channelUrls)
        return channelDataSource.deleteChannels(channelUrls = channelUrls, includeMessages = includeMessages)
    }

    override fun startMessageSync() {
        messageSyncManager.startMessageSync()
    }

    override fun startMessageSync(channelSyncLimit: Int) {
        messageSyncManager.startMessageSync(channelSyncLimit)
    }

    override fun stopMessageSync() {
        messageSyncManager.stopMessageSync()
    }

    fun stopSyncManagers() {
        Logger.dev("stopSyncManagers() called")
        this.stopChannelSync()
        this.stopMessageSync()
    }

    /**
     * Upserts the messages and broadcasts each upsert result to the listeners.
     */
    fun upsertMessagesAndNotify(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        // Broadcasts one onLocalMessageUpserted per result inside a single broadcaster call, and
        // returns only the database success flag.
        val (dbOpsResult, results) = this.upsertMessages(channel, messages)
        internalBroadcaster {
            results.forEach { res ->
                onLocalMessageUpserted(res)
            }
        }
        return dbOpsResult
    }
}
