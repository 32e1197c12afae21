package app.channel2

import app.broadcast.ListenerBroadcaster
import app.channelcache.CacheClearType
import app.channelcache.CacheManager
import app.channelcache.LocalCachePreferences
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.changelog.ChannelChangeLogSource
import app.command.ApiRequest
import app.http.internal.RequestQueue
import app.message.MessageOperations
import messagecollection.BaseCollection
import app.net.DatabaseLifecycle
import app.openchannel.request.UpdateOpenChannelJsonParams
import app.openchannel.request.UpdateOpenChannelParams
import app.query.GroupChannelUpdateParams
import app.query.OpenChannelUpdateParams
import app.request.channel.CreateGroupChannelRequest
import app.request.channel.UpdateGroupChannelRequest
import app.response.CurrentUserProvider
import app.util.ApiResult
import app.util.SelectionUtils
import app.util.TokenOrTimestamp
import chat.handler.BaseChannelAdapter
import chat.handler.BaseChannelHandler
import chat.handler.ChannelCallback2
import chat.handler.GroupChannelHandler
import chat.handler.OpenChannelHandler
import chat.main.ChatSession
import com.sendbird.android.message.g_2
import command.MessageCommand2
import error.SendbirdException
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

internal class ChannelEventHandler(
    val context: ChatSession,
    val requestSender: RequestQueue,
    private val channelCacheManager: CacheManager,
    private val autoResendManager: MessageOperations,
    private val eventPublisher: ListenerBroadcaster,
    private val presenceEventPublisher: ListenerBroadcaster,
    private val observerBroadcaster: ListenerBroadcaster,
    private val ephemeralBroadcaster: ListenerBroadcaster,
    private val eventHandler: ListenerBroadcaster,
    private val isCacheLoaded: AtomicBoolean,
    private val collections: MutableList<BaseCollection>
) : ChannelChangeLogSource {
    internal fun openDatabase(
        context: android.content.Context,
        handler: DatabaseLifecycle
    ) {
        channelCacheManager.open(context, handler)
    }

    fun removeAllChannelHandlers() {
        // Only the public handler broadcasters are cleared. Subscriptions made through
        // subscribeInternal stay registered.
        eventPublisher.clearAllSubscription(false)
        presenceEventPublisher.clearAllSubscription(false)
        observerBroadcaster.clearAllSubscription(false)
    }

    fun removeCollection(collection: BaseCollection) {
        Logger.dev("removeCollection. collections: ${collection.instanceId}")
        // The list is locked on itself, so any code that iterates collections must hold the same
        // lock.
        synchronized(collections) {
            collections.remove(collection)
        }
    }

    inline fun <reified T : g_2> sendMessage(
        channel: BaseChannel,
        command: MessageCommand2,
        responseHandler: (ApiResult, Boolean) -> Unit
    ) {
        requestSender.send(true, command, SendMessageResultHandler(command, responseHandler, this, channel))
    }

    internal fun startLocalCachingJobs(e: SendbirdException?, connectId: String) {
        Logger.d("[$connectId] startLocalCachingJobs(), exception: $e")
        Logger.dev(e)
        // The guard makes the db load run once per cache lifetime. stopLocalCachingJobs resets the
        // flag when memory is cleared.
        if (!isCacheLoaded.get()) {
            Logger.dev("[$connectId] loading from db")

            // Load cached data from the db into memory.
            channelCacheManager.loadAllToMemoryFromDb()

            // Load local messages to memory.
            channelCacheManager.loadAllLocalMessages()

            // Load auto-resend registered messages.
            autoResendManager.loadAutoResendRegisteredMessages()
            // Set only after all three loads finish, so later calls, for example on reconnect,
            // skip the db reload. A failed connection still loads from the db, so cached data is
            // usable offline.
            isCacheLoaded.set(true)
            // Trimming runs after the cache is in memory and only on that first load, not on every
            // call.
            channelCacheManager.reduceDbSizeIfExceedsMaxSize()
        }

        // Start channel and message sync and the auto-resender.
        if (e == null) {
            channelCacheManager.startChannelSync()
            channelCacheManager.startMessageSync()
            autoResendManager.startAutoResender()
        }
    }

    internal fun stopLocalCachingJobs(clearCache: CacheClearType) {
        Logger.d("stopLocalCachingJobs() clearCache=$clearCache")
        // The auto-resender is stopped for every clear type, including ones that clear nothing.
        autoResendManager.stopAutoResender()
        if (clearCache == CacheClearType.MEMORY_ONLY || clearCache == CacheClearType.DB_AND_MEMORY) {
            channelCacheManager.clearMemoryCache()
            // Resetting the flag makes the next startLocalCachingJobs reload memory from the db.
            isCacheLoaded.set(false)
        }

        if (clearCache == CacheClearType.DB_ONLY || clearCache == CacheClearType.DB_AND_MEMORY) {
            // Sync managers and pending resends are stopped before the db is wiped. For
            // MEMORY_ONLY they are left as they are.
            channelCacheManager.stopSyncManagers()
            autoResendManager.cancelAutoResendingMessages()
            Logger.dev("clearing db caches.")
            channelCacheManager.clearDb()
            LocalCachePreferences.clearAllLocalCachePrefs()
            // This runs only after a db clear. If no runnable is set, nothing happens.
            CurrentUserProvider.cacheClearDoneRunnable?.run()
        }
    }

    /**
     * The type checks run in order, so a handler is registered with at most one broadcaster. A
     * handler matching none of the types is ignored without error.
     */
    fun subscribe(key: String, handler: BaseChannelHandler) {
        if (handler is OpenChannelHandler) {
            eventPublisher.subscribe(key, handler)
        } else if (handler is GroupChannelHandler) {
            presenceEventPublisher.subscribe(key, handler)
        } else if (handler is BaseChannelAdapter) {
            observerBroadcaster.subscribe(key, handler)
        }
    }

    internal fun subscribeInternal(
        key: String,
        handler: ChannelEventListener
    ) {
        if (handler is DelegatingChannelListener) {
            ephemeralBroadcaster.subscribe(key, handler)
        } else if (handler is DelegatingChannelHandler) {
            eventHandler.subscribe(key, handler)
        }
    }

    // Every matching broadcaster is unsubscribed; the first handler found is returned.
    fun unsubscribe(
        internalChat: Boolean,
        key: String
    ): BaseChannelHandler? =
        if (internalChat) {
            // Both broadcasters are unsubscribed before choosing, so the key is removed from each.
            // The listener wins when both held it.
            val listener = ephemeralBroadcaster.unsubscribe(key) as DelegatingChannelListener?
            val delegatingHandler = eventHandler.unsubscribe(key) as DelegatingChannelHandler?
            listener ?: delegatingHandler
        } else {
            // All three are unsubscribed, not just the first match.
            val groupChannelHandler = presenceEventPublisher.unsubscribe(key) as GroupChannelHandler?
            val openChannelHandler = eventPublisher.unsubscribe(key) as OpenChannelHandler?
            val channelAdapter = observerBroadcaster.unsubscribe(key) as BaseChannelAdapter?
            groupChannelHandler ?: openChannelHandler ?: channelAdapter
        }

    fun updateGroupChannel(
        channelUrl: String,
        params: GroupChannelUpdateParams,
        handler: (GroupChannel?, SendbirdException?) -> Unit
    ) {
        // A File cover is sent as an image through CreateGroupChannelRequest. Otherwise the left
        // value goes as a String, or null when no cover is given.
        val request: ApiRequest =
            when (val coverUrlOrImage = params.coverUrlOrImage) {
                is TokenOrTimestamp.Right<*> -> CreateGroupChannelRequest(
                    channelUrl,
                    params.isPublic,
                    params.isDistinct,
                    params.isDiscoverable,
                    params.name,
                    coverUrlOrImage.value as File,
                    params.data,
                    params.customType,
                    params.accessCode,
                    params.messageSurvivalSeconds,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )

                else -> UpdateGroupChannelRequest(
                    channelUrl,
                    params.isPublic,
                    params.isDistinct,
                    params.isDiscoverable,
                    params.name,
                    coverUrlOrImage?.left as String?,
                    params.data,
                    params.customType,
                    params.accessCode,
                    params.messageSurvivalSeconds,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )
            }
        requestSender.send(request) { result ->
            onGroupChannelCreated(handler, this, result)
        }
    }

    fun updateOpenChannel(
        channelUrl: String,
        params: OpenChannelUpdateParams,
        handler: ChannelCallback2?
    ) {
        // Same split as updateGroupChannel: a File selects UpdateOpenChannelParams, anything else
        // UpdateOpenChannelJsonParams with a String or null cover.
        val request: ApiRequest =
            when (val coverUrlOrImage = params.coverUrlOrImage) {
                is TokenOrTimestamp.Right<*> -> UpdateOpenChannelParams(
                    channelUrl,
                    params.name,
                    coverUrlOrImage.value as File,
                    params.data,
                    params.customType,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )

                else -> UpdateOpenChannelJsonParams(
                    channelUrl,
                    params.name,
                    coverUrlOrImage?.left as String?,
                    params.data,
                    params.customType,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )
            }
        context.requestQueue.send(request) { result ->
            onOpenChannelCreated(
                this,
                handler,
                result
            )
        }
    }
}
