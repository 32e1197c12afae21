/*
 * Builds and wires the chat client's core services, then drives a user's connection through a
 * replaceable ConnectionStateManager. The constructor creates the API client, the socket event
 * handler, the request queue, the cache database and the channel and poll managers, and subscribes
 * them all to the shared eventDispatcher. connect() creates, reuses or replaces the manager for
 * the given user; dispatched commands are routed back through onEvent. A single-thread executor
 * runs cache clearing, cached-user checks and connect completions in submission order. App-state
 * and network callbacks update the context flags and are forwarded to the current manager, if any.
 */
package chat.main

import android.content.Context
import android.util.Log
import app.connection.state.ConnectedState
import app.connection.state.ConnectingState
import app.connection.state.IdleState
import app.connection.state.InitializedState
import app.connection.state.InternalDisconnectedState
import app.connection.state.LogoutState
import app.connection.state.ReconnectingState
import app.response.WebSocketState
import app.connect.SocketClient
import com.sendbird.android.internal.stats.BaseStat
import com.sendbird.android.internal.stats.LocalCacheStat
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.internal.stats.StatType
import com.sendbird.android.internal.stats.toBaseStat
import app.channel.FeedChannel
import app.channel.OpenChannel
import poll.PollManager
import eg.SharedPrefs
import messagecollection.GroupChannelCollection
import messagecollection.GroupChannelMessageCollection
import messagecollection.NotificationGroupChannelHandler
import error.SendbirdException
import app.push.CurrentUserManager
import chat.handler.BaseChannelHandler
import chat.handler.CompletionHandler
import chat.handler.ConnectHandler
import chat.handler.ConnectionHandler
import chat.handler.DisconnectHandler
import chat.handler.FeedChannelHandler
import app.util.ApiResult
import app.util.ExecutorFactory
import app.util.SentTimestampStore
import app.util.ThreadUtils
import app.broadcast.AppStateManager
import app.broadcast.BroadcastListener
import app.broadcast.NetworkEventListener
import app.broadcast.ListenerBroadcaster
import app.broadcast.NetworkConnectivityMonitor
import app.channelcache.CacheClearType
import app.channelcache.CacheDatabase
import app.channelcache.CipherDatabaseManager
import app.channelcache.LocalCachePreferences
import app.channelcache.SendbirdDatabase
import app.query.GroupChannelCollectionCreateParams
import app.query.InitParams
import app.query.MessageCollectionCreateParams
import app.query.MessageListParams
import app.channel2.ChannelEventHandler
import statistics.StatisticsRequest
import og.PendingActionHandler
import pe.ApiClientProvider
import pe.RequestQueueProvider
import app.changelog.ChannelChangeLogSource
import qe.EventDispatcher
import app.net.DatabaseLifecycle
import logging.LogCategory
import logging.Logger
import app.member2.User
import app.http.internal.RequestQueue
import app.http.internal.SessionManager
import app.connection.ApiClient
import app.connection.WebSocketEventHandler
import app.command.Command
import app.command.CommandParser
import app.command.WebSocketCommandParser
import app.command2.ConnectingCommand

import app.command2.InternalDisconnectedCommand
import app.command2.LogiEventCommand
import app.command2.LogiEventNotifyCommand
import app.command2.LogoutCommand
import app.command2.ReconnectingCommand
import app.command2.SocketClosedCommand
import app.connection2.ConnectionStateManager
import java.util.concurrent.ExecutorService

/**
 * The class receives foreground and background changes, network changes and dispatched events
 * through its three listener interfaces. Every collaborator is created or attached once, in init,
 * and is released only by destroy().
 */
internal class SendbirdChatMain(
    appId: String,
    applicationStateHandler: AppStateManager,
    networkReceiver: NetworkConnectivityMonitor,
    connectionHandlerBroadcaster: ListenerBroadcaster<ConnectionHandler>,
    internal val context: ChatSession,
    internal val eventDispatcher: EventDispatcher,
    internal val sessionManager: SessionManager,
    internal val webSocketClient: SocketClient,
    internal val currentUserManager: CurrentUserManager,
    commandFactory: CommandParser = WebSocketCommandParser(context, eventDispatcher),
    requestQueueProvider: RequestQueueProvider,
    apiClientProvider: ApiClientProvider,
) : BroadcastListener, NetworkEventListener, ChannelChangeLogSource {
    private val applicationStateHandler: AppStateManager
    internal val networkReceiver: NetworkConnectivityMonitor
    private val connectionHandlerBroadcaster: ListenerBroadcaster<ConnectionHandler>
    /**
     * Is null while no user session exists. connect() replaces it, and destroyCSM() clears it. It
     * is volatile because connect() writes it on executor or disconnect-callback threads while
     * other methods read it from callers' threads.
     */
    @Volatile
    internal var connectionStateManager: ConnectionStateManager? = null
    internal val statCollector: StatCollector
    private val apiClient: ApiClient
    private val connectionController: WebSocketEventHandler
    internal val requestQueue: RequestQueue
    private val executor: ExecutorService
    internal val db: CacheDatabase
    internal val channelManager: ChannelEventHandler
    internal val pollManager: PollManager

    init {
        this.applicationStateHandler = applicationStateHandler
        this.networkReceiver = networkReceiver
        this.connectionHandlerBroadcaster = connectionHandlerBroadcaster
        // The flush callback is a function reference, so onStatsFlushed reads requestQueue only
        // when stats are flushed, after init has assigned it.
        this.statCollector = StatCollector(context.applicationContext, ::onStatsFlushed)

        // A host saved by an earlier successful connect overrides the one derived from appId.
        // connect() removes the saved host, so it applies only until the next connect.
        val apiHostUrl = with(SharedPrefs) {
            getString("KEY_CURRENT_API_HOST") ?: ThreadUtils.getApiHostUrl(appId)
        }
        this.apiClient = apiClientProvider.provide(context, apiHostUrl, statCollector)
        this.connectionController =
            WebSocketEventHandler(context, apiClient, webSocketClient, eventDispatcher, commandFactory)
        this.requestQueue = requestQueueProvider.provide(context, connectionController, sessionManager)
        // Runs database-bound work in submission order: cache clearing, the cached-user check in
        // connect() and the local caching jobs started after connect.
        this.executor = ExecutorFactory.newSingleThreadExecutor("scm-dbt")
        SentTimestampStore.add("scm1")

        this.db = run {
            // If the init params carry a cipher config, the native sqlcipher library must be
            // loaded before CipherDatabaseManager is built with that password and license code.
            // Otherwise a plain SendbirdDatabase is used.
            context.initParams.localCacheConfig.sqlCipherConfig?.let { sqlCipherConfig ->
                Logger.dt(LogCategory.DB, "SqlcipherConfig exists. try initialize db with sqlcipher")
                System.loadLibrary("sqlcipher")
                SentTimestampStore.add("scm2")
                CipherDatabaseManager(sqlCipherConfig.password, sqlCipherConfig.licenseCode)
            } ?: run {
                Logger.dt(LogCategory.DB, "No SqlcipherConfig. try initialize plain db")
                SendbirdDatabase()
            }
        }
        SentTimestampStore.add("scm3")

        // These subscriptions deliver onEnterBackground, onEnterForeground and the network
        // callbacks, which set context flags and forward to connectionStateManager.
        applicationStateHandler.subscribe(this)
        SentTimestampStore.add("scm4")
        networkReceiver.subscribe(this)
        SentTimestampStore.add("scm5")

        // The queue is put on the context before ChannelEventHandler and PollManager are built,
        // since both receive the context as well as the queue.
        context.requestQueue = requestQueue
        SentTimestampStore.add("scm6")
        channelManager = ChannelEventHandler(context, requestQueue, db, statCollector)
        SentTimestampStore.add("scm7")
        pollManager = PollManager(context, requestQueue, channelManager).apply {
            context.pollManager = this
        }
        SentTimestampStore.add("scm8")

        statCollector.append(
            LocalCacheStat(context.useLocalCache)
        )
        SentTimestampStore.add("scm9")
        // Each collaborator, and this class last, receives dispatched commands. Managers created
        // later by createConnectionStateManager are subscribed there.
        eventDispatcher.subscribe(requestQueue)
        eventDispatcher.subscribe(sessionManager)
        eventDispatcher.subscribe(channelManager)
        eventDispatcher.subscribe(currentUserManager)
        eventDispatcher.subscribe(statCollector)
        eventDispatcher.subscribe(this)
        // Gives sessionManager an explicit dispatch order for the connecting and both logi command
        // types.
        eventDispatcher.setOrder(ConnectingCommand::class.java, listOf(sessionManager))
        eventDispatcher.setOrder(LogiEventCommand::class.java, listOf(sessionManager))
        eventDispatcher.setOrder(LogiEventNotifyCommand::class.java, listOf(sessionManager))
        SentTimestampStore.add("scm10")
    }

    fun addChannelHandler(identifier: String, handler: BaseChannelHandler) {
        channelManager.subscribe(
            identifier,
            handler
        )
    }

    fun addConnectionHandler(identifier: String, handler: ConnectionHandler, deletePrevious: Boolean = false) {
        connectionHandlerBroadcaster.subscribe(
            identifier,
            handler,
            deletePrevious
        )
    }

    /**
     * Returns false when the type string maps to no StatType or the map cannot be turned into a
     * stat of that type. Otherwise it returns true only when statCollector.append gives a non-null
     * result.
     */
    internal fun appendStat(type: String, stat: Map<String, Any?>): Boolean {
        val statType = StatType.from(type)
        if (statType == null) {
            return false
        }
        return stat.toBaseStat(statType)?.let {
            statCollector.append(it) != null
        } ?: false
    }

    /**
     * Runs on the executor, so it waits behind any queued cache work. The handler gets whatever
     * exception clearCachedMessages returns.
     */
    fun clearCachedMessages(channelUrl: String, completionHandler: CompletionHandler?) {
        executor.submit {
            val e = channelManager.clearCachedMessages(channelUrl)
            completionHandler?.onResult(e)
        }
    }

    /**
     * This is synchronized so concurrent connects pick one branch against a consistent
     * connectionStateManager. In two branches the actual connect runs later, on the executor or in
     * a disconnect callback.
     */
    @Synchronized
    fun connect(
        userId: String,
        authToken: String? = null,
        apiHost: String? = null,
        eKey: String? = null,
        connectId: String,
        handler: ConnectHandler?
    ) {
        // Clearing the saved host means it is saved again only when this connect returns a user
        // and apiHost is non-null. A null apiHost falls back to the host derived from the app id.
        SharedPrefs.remove("KEY_CURRENT_API_HOST")
        apiClient.baseUrl = apiHost
            ?: ThreadUtils.getApiHostUrl(context.appId)

        val previousConnectionStateManager = connectionStateManager
        Logger.dev("[$connectId] SendbirdChatMain connect with $userId")
        // With no manager, the cached-user check goes to the executor so it is ordered with other
        // cache work. A missing cached user, or one whose userId differs, triggers handleLogout,
        // which wipes memory and DB caches and cache preferences.
        if (previousConnectionStateManager == null) {
            Logger.dev("[$connectId] No connected user")
            executor.submit {
                if (context.useLocalCache) {
                    val user = currentUserManager.userFromCache()
                    if (user==null || user.userId!=userId) {
                        Logger.dev("[$connectId] Had different user cache saved. clearing data")
                        handleLogout()
                    }
                }

                // A manager that an earlier connect of the same user made meanwhile is reused, so
                // both callers get a result; any other is destroyed before a new one is made.
                val csm = connectionStateManager?.takeIf { it.userId == userId } ?: run {
                    destroyCSM()
                    createConnectionStateManager(userId).also { connectionStateManager = it }
                }

                csm.connect(authToken, eKey, connectId) { user, e ->
                    Logger.dev("connect result : $user, e: $e")
                    setupLocalCachingAndNotify(user, apiHost, e, connectId, handler)
                }
            }
        } else if (previousConnectionStateManager.userId == userId) {
            Logger.dev("[$connectId] Connect with same user $userId")
            previousConnectionStateManager.connect(authToken, eKey, connectId) { user, e ->
                setupLocalCachingAndNotify(user, apiHost, e, connectId, handler)
            }
        } else if (previousConnectionStateManager.userId != userId) {
            Logger.dev("[$connectId] Connect with different user ${previousConnectionStateManager.userId}, $userId")
            previousConnectionStateManager.disconnect {
                // The session manager listener is cleared before the old manager is destroyed, so
                // the old manager's listener gets no further calls from it.
                sessionManager.sessionManagerListener = null
                previousConnectionStateManager.destroy()
                connectionStateManager = createConnectionStateManager(userId)

                connectionStateManager?.connect(authToken, eKey, connectId) { user, e ->
                    setupLocalCachingAndNotify(user, apiHost, e, connectId, handler)
                }
            }
        }
    }

    /**
     * The lambda lets the collection run a block against eventDispatcher, for example to subscribe
     * itself.
     */
    fun createGroupChannelCollection(params: GroupChannelCollectionCreateParams): GroupChannelCollection =
        channelManager.createGroupChannelCollection(params) { block -> block(eventDispatcher) }

    /**
     * The returned base collection is cast. If channelManager builds a different collection type
     * for this channel, the cast throws ClassCastException.
     */
    fun createMessageCollection(params: MessageCollectionCreateParams): GroupChannelMessageCollection =
        channelManager.createBaseMessageCollection(
            channel = params.channel,
            messageListParams = params.messageListParams,
            timestamp = params.startingPoint,
            handler = params.messageCollectionHandler
        ) { block -> block(eventDispatcher) } as GroupChannelMessageCollection

    fun createNotificationCollection(
        channel: FeedChannel,
        messageListParams: MessageListParams,
        startingPoint: Long = Long.MAX_VALUE,
        handler: FeedChannelHandler? = null
    ): NotificationGroupChannelHandler =
        channelManager.createBaseMessageCollection(
            channel = channel,
            messageListParams = messageListParams,
            timestamp = startingPoint,
            handler = handler
        ) { block -> block(eventDispatcher) } as NotificationGroupChannelHandler

    /**
     * Subscriptions are cleared before the manager and channel manager are torn down, so teardown
     * raises no handler callbacks. The executor is shut down before db.close(). shutdown() still
     * lets already queued tasks run.
     */
    fun destroy(clearCache: CacheClearType) {
        connectionHandlerBroadcaster.clearAllSubscription(true)
        currentUserManager.clearAllSubscription(true)

        Logger.dev("SendbirdChatMain destroy called")
        sessionManager.sessionManagerListener = null
        stopLocalCachingJobs(clearCache)
        destroyCSM()
        channelManager.destroy()
        statCollector.destroy()
        connectionController.disconnect()
        eventDispatcher.unsubscribe(this)
        applicationStateHandler.unsubscribe(this)
        networkReceiver.unsubscribe(this)
        executor.shutdown()
        db.close()
    }

    /**
     * Safe to call with no manager. Unsubscribing before destroy stops the dispatcher from
     * delivering commands to a destroyed manager.
     */
    internal fun destroyCSM() {
        Logger.d("destroy CSM: $connectionStateManager")
        connectionStateManager?.also {
            eventDispatcher.unsubscribe(it)
            it.destroy()
        }
        connectionStateManager = null
    }

    /**
     * With no manager there is nothing to close, so the handler is told at once on the calling
     * thread.
     */
    fun disconnect(handler: DisconnectHandler?) {
        val csm = this.connectionStateManager
        Logger.dev("Disconnect - connectionStateManager exists:${csm != null}")
        csm?.also {
            it.disconnect(handler)
        } ?: run {
            handler?.onDisconnected()
        }
    }

    /**
     * This is the same as disconnect(), but the manager is asked to close only the web socket.
     */
    fun disconnectWebSocket(handler: DisconnectHandler?) {
        val csm = this.connectionStateManager
        Logger.dev("DisconnectWebSocket - connectionStateManager exists:${csm != null}")
        csm?.also {
            it.disconnectWebSocket(handler)
        } ?: run {
            handler?.onDisconnected()
        }
    }

    /**
     * The when has no else branch, so adding a new state type without mapping it here fails to
     * compile. No manager, or no current state, reports CLOSED.
     */
    fun getConnectionState(): WebSocketState {
        val connectionState = connectionStateManager?.currentSocketState?.get()
        return when (connectionState) {
            is ConnectedState -> WebSocketState.OPEN
            is ConnectingState, is ReconnectingState -> WebSocketState.CONNECTING
            is InitializedState, is InternalDisconnectedState, is IdleState, is LogoutState, null -> WebSocketState.CLOSED
        }
    }

    /**
     * The flag is set even when no manager exists, so a manager created later reads the current
     * value from the context.
     */
    override fun onEnterBackground() {
        context.isActive = false
        connectionStateManager?.onEnterBackground()
    }

    override fun onEnterForeground() {
        context.isActive = true
        connectionStateManager?.onEnterForeground()
    }

    /**
     * completionHandler is always called, including for commands that are not app.command2.Command.
     */
    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        // Only app.command2.Command instances are routed. Others still release the dispatcher
        // through completionHandler.
        if (command is app.command2.Command) {
            handleCommand(command)
        }
        completionHandler()
    }

    /**
     * As with the app-state callbacks, the context flag is kept current whether or not a manager
     * exists.
     */
    override fun onNetworkConnected() {
        context.isNetworkConnected = true
        connectionStateManager?.onNetworkConnected()
    }

    override fun onNetworkDisconnected() {
        context.isNetworkConnected = false
        connectionStateManager?.onNetworkDisconnected()
    }

    fun openDatabase(context: Context, handler: DatabaseLifecycle) {
        channelManager.openDatabase(context, handler)
    }

    /**
     * Returns false when no manager exists. Otherwise it returns the manager's own answer to
     * reconnect(true).
     */
    fun reconnect(): Boolean {
        return connectionStateManager?.reconnect(true) ?: false
    }

    fun removeAllChannelHandlers() {
        channelManager.removeAllChannelHandlers()
    }

    fun removeAllConnectionHandler() {
        connectionHandlerBroadcaster.clearAllSubscription(false)
    }

    fun removeChannelHandler(identifier: String): BaseChannelHandler? =
        channelManager.unsubscribe(false, identifier)

    fun removeConnectionHandler(identifier: String): ConnectionHandler? =
        connectionHandlerBroadcaster.unsubscribe(identifier)

    /*
     * To check if SendbirdChatMain should create a new instance for given initParams
     */
    internal fun shouldBeReplacedWith(initParams: InitParams): Boolean {
        val diff = context.initParams.appId != initParams.appId
                || context.initParams.localCacheConfig != initParams.localCacheConfig
                || context.initParams.provider != initParams.provider

        Logger.dev("current initParams: ${context.initParams}, newOne: $initParams, different: $diff")

        return diff
    }

    fun startLocalCachingJobs(e: SendbirdException?, connectId: String) {
        Logger.d("[$connectId] startLocalCachingJobs(), exception: $e, useLocalCache: ${context.useLocalCache}, isLoggedOut: ${context.isLoggedOut}")
        Logger.dev("[$connectId] startLocalCachingJobs(), exception: ${Log.getStackTraceString(e)}")
        // Jobs start only when local caching is enabled and the user has not logged out. The
        // exception is passed through for channelManager to take into account.
        if (context.useLocalCache && !context.isLoggedOut) {
            channelManager.startLocalCachingJobs(e, connectId)
        }
    }

    fun stopLocalCachingJobs(clearCache: CacheClearType) {
        Logger.d("stopLocalCachingJobs(), clearCache: $clearCache")
        channelManager.stopLocalCachingJobs(clearCache)
    }

    /**
     * Each new manager becomes the request queue's reconnection target, replacing the previous
     * one's function, and is subscribed so it receives dispatched commands.
     */
    private fun createConnectionStateManager(userId: String): ConnectionStateManager {
        val csm = ConnectionStateManager(
            sendbirdContext = context,
            userId = userId,
            eventDispatcher = eventDispatcher,
            wsClient = webSocketClient,
            currentUserManager = currentUserManager,
            sessionManager = sessionManager,
            statCollector = statCollector,
            broadcaster = connectionHandlerBroadcaster,
        )

        requestQueue.setReconnectionFunction(csm::reconnectIfDisconnected)

        eventDispatcher.subscribe(csm)

        return csm
    }

    /**
     * LogiEventNotifyCommand restarts local caching jobs under a connect id of "Re-" plus
     * System.nanoTime(), re-enters the open channels that were entered before and retries pending
     * actions. LogiEventCommand only retries pending actions. The other listed commands are
     * ignored here.
     */
    private fun handleCommand(command: app.command2.Command) {
        when (command) {
            is LogoutCommand -> handleLogout()
            is InternalDisconnectedCommand, SocketClosedCommand -> handleDisconnect()
            is LogiEventNotifyCommand -> {
                startLocalCachingJobs(null, "Re-${System.nanoTime()}")
                OpenChannel.tryToEnterEnteredOpenChannels()
                PendingActionHandler.retryPendingAction()
            }
            is LogiEventCommand -> PendingActionHandler.retryPendingAction()
            is ConnectingCommand -> {}
            is ReconnectingCommand -> {}
            else -> {}
        }
    }

    private fun handleDisconnect() {
        Logger.d("handleDisconnect : ${connectionStateManager?.userId}")
        // A disconnect stops caching jobs but keeps cached data, using CacheClearType.NONE.
        stopLocalCachingJobs(CacheClearType.NONE)
    }

    /**
     * The session fields are reset and the manager destroyed only when a manager exists. The cache
     * wipe and preference clearing always happen, which is how connect() clears a different user's
     * cached data before any manager exists.
     */
    private fun handleLogout() {
        Logger.d("handleLogout()")
        connectionStateManager?.also {
            context.eKey = ""
            context.currentUser = null
            destroyCSM()
        }
        stopLocalCachingJobs(CacheClearType.DB_AND_MEMORY)
        LocalCachePreferences.clearAll()
    }

    /**
     * Each stat is sent as JSON in one StatisticsRequest under reqId. The collector's callback
     * receives the request's ApiResult.
     */
    private fun onStatsFlushed(reqId: String, stats: List<BaseStat>, callback: (ApiResult<*>) -> Unit) {
        val request = StatisticsRequest(reqId, stats.map { it.toJson() })
        requestQueue.send(request) { callback(it) }
    }

    /**
     * Ends every connect path. It saves the host on success, then reports to the handler exactly
     * once.
     */
    private fun setupLocalCachingAndNotify(user: User?, apiHost: String?, e: SendbirdException?, logId: String, handler: ConnectHandler?) {
        Logger.dev("[$logId] >> setupLocalCachingDataAndNotify(). useLocalCaching: %s, e: %s",
            context.useLocalCache, Log.getStackTraceString(e))
        // The host is saved only for a connect that returned a user with an explicit apiHost. Init
        // then reuses it until the next connect() clears it.
        if (user != null && apiHost != null) {
            SharedPrefs.putString("KEY_CURRENT_API_HOST", apiHost)
        }
        // Without local caching the handler runs directly, on whichever thread delivered the
        // connect result.
        if (!context.useLocalCache) {
            handler?.onConnected(user, e)
            return
        }
        // With caching, the handler runs on the executor after startLocalCachingJobs, so it sees
        // caching already started. If submit throws, for example after destroy() shut the executor
        // down, the handler is called directly instead.
        try {
            executor.submit {
                startLocalCachingJobs(e, logId)
                handler?.onConnected(user, e)
            }
        } catch (exception: Exception) {
            Logger.dev(exception)
            handler?.onConnected(user, e)
        }
    }
}
