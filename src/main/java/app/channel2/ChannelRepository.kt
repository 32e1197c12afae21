package app.channel2

import app.channel.ChannelType
import app.channel.GroupChannel
import app.feed.ChannelQuery
import app.net.AuthTokenProvider
import app.query.ChangeLogsParams
import app.sync.ChannelChangeLogsResult
import app.sync.ChannelChangeLogsSync
import app.util.ApiResult
import app.util.ExecutorUtils
import app.util.ThreadPools
import app.util.TokenOrTimestamp
import app.util.getOrNull
import app.util.toTypedValue
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import error.SendbirdException
import logging.Logger
import messagecollection.GroupChannelCollection

/**
 * Loads the channels of a group channel collection page by page, from the local cache once the
 * channel sync has completed and from the server otherwise, and follows the channel change logs.
 */
internal class ChannelRepository(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    private val query: ChannelQuery
) {
    private val changeLogsExecutor = ThreadPools.newSingleThreadExecutor("cr-clg")

    @Volatile
    private var changeLogsSync: ChannelChangeLogsSync? = null

    /**
     * Blocks until the page after the first [offset] channels is loaded; gives whether more remain
     * and the page.
     */
    @Throws(Exception::class)
    fun load(offset: Int): Pair<Boolean, List<GroupChannel>> {
        val cacheManager = channelManager.channelCacheManager
        if (context.useLocalCache && cacheManager.isChannelSyncCompleted()) {
            val cached = cacheManager.getCachedGroupChannels()
                .filter { query.belongsTo(it) }
                .sortedWith(GroupChannelCollection.getGroupChannelComparator(query.order))
            val page = cached.drop(offset).take(query.limit)
            Logger.dev("ChannelRepository: ${page.size} cached channels from $offset of ${cached.size}")
            return (offset + page.size < cached.size) to page
        }

        return when (val result = context.requestQueue.send(query.createRequest(context.currentUser)).get()) {
            is ApiResult.Success -> {
                val obj: JsonObject = result.value
                val next = obj.getOrNull<String>("next") ?: ""
                query.token = next
                query.hasNext = next.isNotEmpty()
                val ts = obj.getOrNull<Long>("ts")
                val channelObjects = (obj.getOrNull<JsonArray>("channels")
                    ?.mapNotNull { it.toTypedValue<JsonObject>() } ?: emptyList())
                    .onEach { if (ts != null) it.addProperty("ts", ts) }
                val channels = cacheManager.createChannels(ChannelType.GROUP, channelObjects, false, true)
                    .filterIsInstance<GroupChannel>()
                query.hasNext to channels
            }
            is ApiResult.Failure -> throw result.e
        }
    }

    /**
     * Pages through the change logs from [tokenProvider]'s token or timestamp on a worker thread,
     * giving [callback] each page (Left) or the error that ended the run (Right).
     */
    fun requestChangeLogs(
        tokenProvider: AuthTokenProvider,
        callback: (TokenOrTimestamp<ChannelChangeLogsResult, SendbirdException>) -> Unit
    ) {
        val params = ChangeLogsParams(query.customTypesFilter, query.includeEmpty, query.includeFrozen).apply {
            includeChatNotification = query.includeChatNotification
        }
        val sync = ChannelChangeLogsSync(context, channelManager, params, tokenProvider)
        changeLogsSync?.dispose()
        changeLogsSync = sync
        ExecutorUtils.executeIfEnabled(changeLogsExecutor) {
            try {
                sync.run { result -> callback(TokenOrTimestamp.Left(result as ChannelChangeLogsResult)) }
            } catch (e: Exception) {
                callback(TokenOrTimestamp.Right(e as? SendbirdException ?: SendbirdException(e)))
            }
        }
    }

    fun dispose() {
        changeLogsSync?.dispose()
        changeLogsSync = null
        changeLogsExecutor.shutdownNow()
    }
}
