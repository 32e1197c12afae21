package app.channel2

import app.broadcast.ListenerBroadcaster
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.OpenChannel
import app.channelcache.CacheManager
import chat.main.ChatSession
import app.command.ApiRequest
import app.event.ChannelChangeLogSource
import app.feedchannel.request.GetFeedChannelRequest
import app.http.internal.RequestQueue
import app.message.MessageOperations
import app.message.request.MyFeedChannelChangeLogsRequest
import app.message.request.MyGroupChannelChangeLogsRequest
import app.openchannel.request.GetOpenChannelRequest
import app.openchannel.request.OpenChannelCreateMultipartRequest
import app.openchannel.request.OpenChannelCreateRequest
import app.query.ChangeLogsParams
import app.openchannel.request.CreateOpenChannelParams
import app.query.FeedChannelChangeLogsParams
import app.request.channel.GetGroupChannelRequest
import app.request.channel.MarkChannelsAsReadRequest
import app.response.ChatFacade
import app.util.ApiResult
import app.util.Either
import app.util.SelectionUtils
import chat.handler.ChangeLogCallback
import chat.handler.FeedChangeLogsHandler
import error.ChatException
import error.InvalidArgumentException
import logging.Logger
import messagecollection.BaseCollection
import kotlin.concurrent.thread

internal class ChannelEventHandler : ChannelChangeLogSource {
    lateinit var context: ChatSession
    lateinit var requestSender: RequestQueue

    // Time of the last mark-as-read-all request, used for rate limiting.
    private var lastEventTs = 0L
    internal lateinit var channelCacheManager: CacheManager
        private set
    internal lateinit var messageManager: MessageOperations
        private set
    private lateinit var collections: MutableList<BaseCollection>
    private lateinit var eventHandler: ListenerBroadcaster
    private lateinit var ephemeralBroadcaster: ListenerBroadcaster
    private lateinit var auxBroadcaster: ListenerBroadcaster
    private lateinit var extraBroadcaster: ListenerBroadcaster
    private lateinit var feedBroadcaster: ListenerBroadcaster

    fun createOpenChannel(params: CreateOpenChannelParams, handler: (OpenChannel?, ChatException?) -> Unit) {
        val coverUrlOrImage = params.coverUrlOrImage
        val request: ApiRequest
        // A Right value is an image to upload, so it goes in a multipart request. A Left value is
        // passed as the cover URL, and null sends no cover.
        if (coverUrlOrImage is Either.Right) {
            request = OpenChannelCreateMultipartRequest(
                params.name,
                params.channelUrl,
                coverUrlOrImage.value,
                params.data,
                params.customType,
                SelectionUtils.selectIds(params._operators, null) { it.userId },
                params.isEphemeral
            )
        } else {
            val openChannelCreateRequest = OpenChannelCreateRequest(
                params.name,
                params.channelUrl,
                coverUrlOrImage?.left,
                params.data,
                params.customType,
                SelectionUtils.selectIds(params._operators, null) { it.userId },
                params.isEphemeral
            )
            request = openChannelCreateRequest
        }
        requestSender.send(request) { response ->
            when (response) {
                is ApiResult.Success -> {
                    // The server response is turned into a cached OpenChannel before the handler
                    // sees it.
                    val channel = channelCacheManager.createChannel(
                        ChannelType.OPEN,
                        response.value,
                        false,
                        true
                    ) as OpenChannel
                    handler.invoke(channel, null)
                }
                is ApiResult.Failure -> handler.invoke(null, response.e)
            }
        }
    }

    fun destroy() {
        Logger.dev("destroy")
        synchronized(collections) {
            // The collection loop walks a snapshot, and the shared list is emptied first, so
            // cleanUp can't change the list being iterated.
            val list = collections.toList()
            collections.clear()
            for (collection in list) {
                collection.cleanUp(true)
            }
        }
        // Broadcasters are cleared only after every collection has been cleaned up.
        channelCacheManager.stopSyncManagers()
        eventHandler.clearAllSubscription(true)
        ephemeralBroadcaster.clearAllSubscription(true)
        auxBroadcaster.clearAllSubscription(true)
        extraBroadcaster.clearAllSubscription(true)
        feedBroadcaster.clearAllSubscription(true)
    }

    /**
     * This is the total number of subscriptions across all five channel broadcasters.
     */
    internal fun getAllChannelBroadcasterSize(): Int =
        eventHandler.count + ephemeralBroadcaster.count + auxBroadcaster.count +
            extraBroadcaster.count + feedBroadcaster.count

    inline fun <reified T : BaseChannel> getChannel(
        channelType: ChannelType,
        isInternal: Boolean,
        channelUrl: String,
        useCache: Boolean,
        crossinline handler: (T?, ChatException?) -> Unit
    ) {
        // The empty-URL check runs on the caller's thread, so in this case the handler is called
        // synchronously, before getChannel returns.
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            handler(null, e)
            return
        }
        // From here on, the handler runs on a new background thread, not on the caller's thread.
        thread {
            val channel: T
            try {
                channel = getChannelBlocking(channelType, isInternal, channelUrl, useCache)
            } catch (e: ChatException) {
                handler(null, e)
                return@thread
            }
            handler(channel, null)
        }
    }

    @Throws(ChatException::class)
    inline fun <reified T : BaseChannel> getChannelBlocking(
        channelType: ChannelType,
        isInternal: Boolean,
        channelUrl: String,
        useCache: Boolean
    ): T {
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            throw e
        }
        val channelFromCache = channelCacheManager.getChannelFromCache(channelUrl)
        // The cached channel is used only when caching is allowed, it is of the requested type T
        // and it isn't dirty. A cached channel of another type is ignored and fetched again.
        if (useCache && channelFromCache is T && !channelFromCache.isDirty) {
            Logger.dev("fetching channel from cache: " + channelFromCache.url)
            return channelFromCache
        }
        val request: ApiRequest = when (channelType) {
            ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, isInternal)
            ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, isInternal)
            ChannelType.FEED -> GetFeedChannelRequest(channelUrl, isInternal)
        }
        Logger.dev("fetching channel from api: " + channelUrl)
        return when (val response = requestSender.send(request).get()) {
            is ApiResult.Success -> {
                Logger.dev("return from remote")
                channelCacheManager.createChannel(channelType, response.value, false, true) as T
            }
            is ApiResult.Failure -> {
                // If the remote call fails, a cached channel of type T is returned even if it is
                // dirty, but only when caching was allowed. Otherwise the request's error is
                // thrown.
                if (useCache && channelFromCache is T) {
                    Logger.dev("remote failed. return dirty cache " + channelFromCache.url)
                    channelFromCache
                } else {
                    throw response.e
                }
            }
        }
    }

    fun getMyFeedChannelChangeLogs(
        tokenOrTimestamp: Either<String, Long>,
        params: FeedChannelChangeLogsParams,
        handler: FeedChangeLogsHandler?
    ) {
        val request = MyFeedChannelChangeLogsRequest(tokenOrTimestamp, params, ChatFacade.currentUser)
        requestSender.send(request) { response -> onFeedChannelChangeLogsResult(handler, response) }
    }

    fun getMyGroupChannelChangeLogs(
        tokenOrTimestamp: Either<String, Long>,
        customTypes: List<String>?,
        includeEmpty: Boolean,
        includeFrozen: Boolean,
        handler: ChangeLogCallback?
    ) {
        // Duplicate custom types are removed, and a null list becomes an empty one.
        val params = ChangeLogsParams(customTypes?.distinct() ?: emptyList(), includeEmpty, includeFrozen)
        val request = MyGroupChannelChangeLogsRequest(tokenOrTimestamp, params, ChatFacade.currentUser)
        requestSender.send(request) { response -> onGroupChannelChangeLogsResult(handler, response) }
    }

    fun markAsReadAll(channelUrls: List<String>?, handler: (ChatException?) -> Unit) {
        // Calls less than 1000 ms apart are refused with code 800160. For example, a call at 5000
        // ms blocks one at 5800 ms and allows one at 6000 ms.
        if (System.currentTimeMillis() - lastEventTs < 1000L) {
            handler(ChatException("MarkAsRead rate limit exceeded.", 800160))
            return
        }
        // The timestamp is set before the request is sent, so a request that later fails still
        // counts toward the limit.
        lastEventTs = System.currentTimeMillis()
        requestSender.send(MarkChannelsAsReadRequest(channelUrls, context.currentUser)) { response ->
            onMarkAsReadAllResult(channelUrls, handler, response)
        }
    }
}
