/*
 * Runs the socket connection lifecycle as a state machine. The current ConnectionState is held in
 * an atomic reference. Public connect and disconnect calls, socket callbacks, login responses,
 * network, foreground and background changes, session events and timer expiries are each passed to
 * that state on a single-thread event executor, so state logic handles one event at a time. States
 * call back through the ConnectionContext members to change state, open or close the socket, run
 * timers and notify listeners. Each state change replaces the old state and dispatches a matching
 * command to the event dispatcher, while listener callbacks can be run on a second single-thread
 * executor.
 */
package app.connection2

import app.broadcast.ListenerBroadcaster
import app.command.Command
import app.command2.ConnectingCommand
import app.command2.InternalDisconnectedCommand
import app.command2.LogiEventCommand
import app.command2.LogiEventNotifyCommand
import app.command2.LogoutCommand
import app.command2.ReconnectingCommand
import app.command2.SocketClosedCommand
import app.connect.SocketClient
import app.connect.SocketListener
import app.connection.state.ConnectedState
import app.connection.state.ConnectingState
import app.connection.state.ConnectionState
import app.connection.state.IdleState
import app.connection.state.InitializedState
import app.connection.state.InternalDisconnectedState
import app.connection.state.LogoutState
import app.connection.state.ReconnectingState
import app.http.internal.SessionListener
import app.http.internal.SessionManager
import app.push.CurrentUserManager
import app.util.ExecutorFactory
import app.util.SimpleTimer
import app.util.TokenOrTimestamp
import app.util.executeIfEnabled
import app.util.submitIfEnabled
import chat.handler.ConnectHandler
import chat.handler.ConnectionHandler
import chat.handler.DisconnectHandler
import chat.main.ChatSession
import command.ChatLoginResponse
import command.SessionTokenError
import com.sendbird.android.internal.stats.StatCollector
import error.SendbirdException
import app.changelog.ChannelChangeLogSource
import qe.EventDispatcher
import logging.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Serves as the ConnectionContext handed to every state call. It also acts as the session
 * manager's listener and subscribes to the socket client in init, and destroy undoes both.
 */
internal class ConnectionStateManager(
    private val sendbirdContext: ChatSession,
    val userId: String,
    private val eventDispatcher: EventDispatcher,
    private val wsClient: SocketClient,
    override val currentUserManager: CurrentUserManager,
    private val sessionManager: SessionManager,
    statCollector: StatCollector,
    private val broadcaster: ListenerBroadcaster<ConnectionHandler> = ListenerBroadcaster(true),
) : ConnectionContext, SessionListener, ChannelChangeLogSource {
    /**
     * Records websocket connection starts in tryConnect and tryReconnect, and login responses in
     * onEvent.
     */
    override val wsStatCollector = MutableCollector(sendbirdContext, statCollector)

    /**
     * Holds the user id and auth token stored by connect, plus the host URL that tryConnect and
     * tryReconnect connect to.
     */
    override var data: ConnectionData = ConnectionData()

    /**
     * Every call into a state method is queued here, so states never run two events at once.
     */
    private val eventExecutor = ExecutorFactory.newSingleThreadExecutor("csm-e")
    /**
     * Runs the lambdas passed to runHandler, keeping handler work off the event executor.
     */
    private val handlerExecutor = ExecutorFactory.newSingleThreadExecutor("csm-he")

    /**
     * Only one state timeout is pending at a time, because startStateTimer stops the previous
     * timer before replacing it.
     */
    private var stateTimer: SimpleTimer? = null
    /**
     * Delays background handling after onEnterBackground, and onEnterForeground cancels it.
     */
    private var bcTimer: SimpleTimer? = null

    /**
     * Atomic because it is also read on caller threads, for example in reconnect and
     * onEnterBackground, outside the event executor.
     */
    internal val currentSocketState = AtomicReference<ConnectionState>(InitializedState)
    /**
     * Set from the id returned by each connect attempt, so callbacks from an older socket fail the
     * id check and are dropped.
     */
    internal var currentWebSocketId: String? = null

    override val hasSessionKey: Boolean
        get() = sessionManager.hasSessionKey

    /**
     * The two option values are in seconds and their sum is returned in milliseconds, so 10 and 5
     * give 15000.
     */
    override val totalConnectionTimeout: Long
        get() =
            TimeUnit.SECONDS.toMillis(
                (sendbirdContext.options.connectionTimeout + sendbirdContext.options.wsResponseTimeoutSec).toLong(),
            )

    override val useLocalCache
        get() = sendbirdContext.useLocalCache

    override fun isNetworkAwarenessReconnection(): Boolean {
        return sendbirdContext.isNetworkAwarenessReconnection
    }

    override fun notifyConnected() {
        broadcaster.broadcast { it.onConnected(userId) }
    }

    override fun notifyDisconnected() {
        broadcaster.broadcast { it.onDisconnected(userId) }
    }

    override fun notifyReconnected() {
        broadcaster.broadcast { it.onReconnectSucceeded() }
    }

    override fun notifyReconnectionFailed() {
        broadcaster.broadcast { it.onReconnectFailed() }
    }

    override fun notifyReconnectionStarted() {
        broadcaster.broadcast { it.onReconnectStarted() }
    }

    /**
     * Each callback first drops events whose socket id differs from currentWebSocketId, then
     * forwards the rest to the state on the event executor.
     */
    internal val webSocketClientEventListener = object : SocketListener {
        override fun onOpened(webSocketId: String) {
            if (currentWebSocketId != webSocketId) {
                Logger.dev("onOpened() discarded because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)")
                return
            }
            eventExecutor.executeIfEnabled { currentSocketState.get().onWebSocketOpened(this@ConnectionStateManager) }
        }

        override fun onMessage(
            webSocketId: String,
            payload: String,
        ) {
        }

        override fun onClosed(
            webSocketId: String,
            unexpected: Boolean,
            e: SendbirdException,
        ) {
            if (currentWebSocketId != webSocketId) {
                Logger.dev("onClosed() discarded because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)")
                return
            }

            // Closes reported as expected do not reach the state at all.
            if (unexpected) {
                eventExecutor.executeIfEnabled {
                    currentSocketState.get().onWebSocketClosedUnexpectedly(this@ConnectionStateManager)
                }
            }
        }

        override fun onError(
            webSocketId: String,
            unexpected: Boolean,
            e: SendbirdException,
        ) {
            if (currentWebSocketId != webSocketId) {
                Logger.dev("onError() discarded because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)")
                return
            }

            // As with onClosed, only unexpected errors are passed to the state, together with the
            // exception.
            if (unexpected) {
                eventExecutor.executeIfEnabled {
                    currentSocketState.get().onWebSocketFailedUnexpectedly(this@ConnectionStateManager, e)
                }
            }
        }
    }

    init {
        wsClient.subscribe(webSocketClientEventListener)
        sessionManager.sessionManagerListener = this
    }

    /**
     * Returns false without side effects when the destination has the same stateName as the
     * current state, even if the two instances carry different data.
     */
    override fun changeState(destination: ConnectionState): Boolean {
        val current = currentSocketState.get()
        Logger.d("changeState(current: $current, destination: $destination)")
        if (current.stateName == destination.stateName) return false

        // Set sendbirdContext.isWebSocketConnected()
        sendbirdContext.isWebSocketConnected.set(destination is ConnectedState)

        // The swap and the old state's teardown happen before the new state's onCreate, so the two
        // states' setup and teardown never overlap.
        currentSocketState.getAndSet(destination).onDestroy(this)

        destination.onCreate(this)
        // The old state is passed along because the command for ConnectedState depends on where
        // the transition came from.
        dispatchEvent(current, destination)
        destination.onStateDispatched(this)
        return true
    }

    /**
     * Maps the destination state to one command and dispatches it. Transitions that have no
     * command return without dispatching anything.
     */
    internal fun dispatchEvent(
        currentState: ConnectionState,
        destinationState: ConnectionState,
    ) {
        val command =
            if (destinationState is ConnectingState) {
                ConnectingCommand(userId, data.authToken)
            } else if (destinationState is ConnectedState) {
                // Going from Connecting to Connected yields LogiEventCommand, and going from
                // Reconnecting to Connected yields LogiEventNotifyCommand. Reaching Connected from
                // any other state dispatches nothing.
                if (currentState is ConnectingState) {
                    LogiEventCommand(destinationState.logiEventCommand)
                } else if (currentState is ReconnectingState) {
                    LogiEventNotifyCommand(destinationState.logiEventCommand)
                } else {
                    return
                }
            } else if (destinationState is InternalDisconnectedState) {
                InternalDisconnectedCommand(destinationState.cause)
            } else if (destinationState is IdleState) {
                SocketClosedCommand
            } else if (destinationState is ReconnectingState) {
                ReconnectingCommand(destinationState.lazyCallNotAllowed)
            } else if (destinationState is LogoutState) {
                LogoutCommand(destinationState.reason)
            } else {
                return
            }

        // InternalDisconnectedCommand and ReconnectingCommand are the only commands here that are
        // neither critical nor login-related. Every login-related command is also critical.
        val isCritical = command is LogoutCommand ||
                command is SocketClosedCommand ||
                command is ConnectingCommand ||
                command is LogiEventCommand ||
                command is LogiEventNotifyCommand
        val isLogiRelated = command is ConnectingCommand || command is LogiEventCommand || command is LogiEventNotifyCommand
        eventDispatcher.dispatch(command, this, isCritical, isLogiRelated)
    }

    /**
     * Stores the credentials on the caller thread before queueing the state's connect, so the
     * state reads the new data when it runs.
     */
    @Synchronized
    internal fun connect(
        userId: String? = null,
        accessToken: String? = null,
        connectId: String,
        completionHandler: ConnectHandler?,
    ) {
        data.setConnectionData(userId, accessToken)

        eventExecutor.executeIfEnabled {
            val state = currentSocketState.get()
            Logger.dev("[$connectId] CSM.connect() called. currentState=$state")
            state.connect(this, completionHandler)
        }
    }

    /**
     * Blocks the caller until the state has handled the disconnect, unless the submit yields null,
     * in which case it returns without waiting.
     */
    internal fun disconnect(handler: DisconnectHandler?) {
        eventExecutor.submitIfEnabled { currentSocketState.get().disconnect(this, handler) }?.get()
    }

    internal fun disconnectWebSocket(handler: DisconnectHandler?) {
        eventExecutor.submitIfEnabled { currentSocketState.get().disconnectWebSocket(this, handler) }?.get()
    }

    /**
     * Listeners are detached before the socket is disconnected, so that disconnect does not feed
     * events back into the states.
     */
    fun destroy() {
        Logger.dev("ConnectionStateManager destroy called")
        sessionManager.sessionManagerListener = null
        eventDispatcher.unsubscribe(this)
        wsClient.unsubscribe(webSocketClientEventListener)
        wsClient.disconnect()
        // The handler executor goes down after the events already queued, which may still hand it work.
        eventExecutor.executeIfEnabled { handlerExecutor.shutdown() }
        eventExecutor.shutdown()
    }

    internal fun onEnterBackground() {
        // The pinger is started only when the socket is already connected at the moment the app
        // goes to the background.
        if (currentSocketState.get() is ConnectedState) {
            startPinger()
        }
        val bcDuration = sendbirdContext.connectionConfig.bcDuration

        // if bc duration is 500 or less, run right away without a timer
        val delay = bcDuration - 500L
        if (delay > 0) {
            // start bc timer
            bcTimer =
                SimpleTimer("csm-bcd", kotlin.math.max(delay, 0L)) { runEnterBackgroundAfterBcDuration() }.also {
                    it.once()
                }
        } else {
            runEnterBackgroundAfterBcDuration()
        }
    }

    private fun runEnterBackgroundAfterBcDuration() {
        eventExecutor.executeIfEnabled { currentSocketState.get().onEnterBackgroundAfterBcDuration(this) }
    }

    /**
     * Stops any pending background timer first, so the delayed background handling cannot fire
     * after the app has returned.
     */
    internal fun onEnterForeground() {
        bcTimer?.stop(true)
        bcTimer = null
        eventExecutor.executeIfEnabled { currentSocketState.get().onEnterForeground(this) }
    }

    /**
     * Only ChatLoginResponse is acted on. Its stats are recorded on the calling thread and the
     * state handling is queued. The completion handler runs for every command, without waiting for
     * the state to finish.
     */
    override fun onEvent(
        command: Command,
        completionHandler: () -> Unit,
    ) {
        when (command) {
            is ChatLoginResponse -> {
                wsStatCollector.onLogiReceived(command)
                eventExecutor.executeIfEnabled { currentSocketState.get().onLogiReceived(this, command) }
            }
        }
        completionHandler()
    }

    internal fun onNetworkConnected() {
        eventExecutor.executeIfEnabled {
            // The state receives whether the session is active together with the network event.
            currentSocketState.get().onNetworkConnected(this, sendbirdContext.isActive)
        }
    }

    internal fun onNetworkDisconnected() {
        eventExecutor.executeIfEnabled { currentSocketState.get().onNetworkDisconnected(this) }
    }

    /**
     * Queued on the event executor. The returned future is not awaited, so the caller does not
     * block.
     */
    override fun onSessionError(e: SendbirdException) {
        eventExecutor.submitIfEnabled { currentSocketState.get().onSessionError(this, e) }
    }

    override fun onSessionRefreshed() {
        eventExecutor.executeIfEnabled { currentSocketState.get().onSessionRefreshed(this) }
    }

    override fun onSessionTokenRevoked() {
        eventExecutor.submitIfEnabled { currentSocketState.get().onSessionTokenRevoked(this) }
    }

    /**
     * Schedules a reconnect on the current state unless that state does not allow it.
     * Returns whether the reconnect was scheduled.
     */
    internal fun reconnect(fromPublic: Boolean): Boolean {
        // The permission check reads the state on the caller thread, but the queued task reads it
        // again. By the time the task runs, the state may have changed, and the reconnect goes to
        // that state. For example, InitializedState returns false and queues nothing, and
        // ConnectingState defers to its allowReconnection.
        val state = currentSocketState.get()
        val reconnectAllowed =
            when (state) {
                is ConnectingState -> {
                    state.allowReconnection
                }

                is InitializedState, is LogoutState -> {
                    false
                }

                is ConnectedState, is InternalDisconnectedState, is IdleState, is ReconnectingState -> {
                    true
                }
            }
        Logger.dev("fromPublic: $fromPublic, reconnectAllowed=$reconnectAllowed, currentState=$state")

        var result = true
        if (reconnectAllowed) {
            eventExecutor.executeIfEnabled { currentSocketState.get().reconnect(this@ConnectionStateManager, fromPublic) }
        } else {
            result = false
        }

        return result
    }

    /**
     * Reconnect if disconnected (`InternalDisconnectedState`)
     */
    internal fun reconnectIfDisconnected() {
        Logger.dev("reconnectIfDisconnected() state: ${currentSocketState.get()}")
        // Only InternalDisconnectedState triggers a reconnect. The queued call passes fromPublic
        // as false to whatever state is current when it runs.
        if (currentSocketState.get() is InternalDisconnectedState) {
            eventExecutor.executeIfEnabled { currentSocketState.get().reconnect(this, false) }
        }
    }

    override fun refreshSession(e: SendbirdException) {
        Logger.d("refreshSession. e: $e")
        // Errors that SessionTokenError.from does not recognize are only logged. A recognized
        // error is marked for a blocking refresh and dispatched as critical.
        val sessionTokenError = SessionTokenError.from(e)
        if (sessionTokenError != null) {
            Logger.d("manual expr command: $sessionTokenError")
            sessionTokenError.shouldRefreshBlocking = true
            eventDispatcher.dispatch(sessionTokenError, this, true)
        }
    }

    override fun runHandler(lambda: () -> Unit) {
        handlerExecutor.execute(lambda)
    }

    /**
     * Saves the logged-in user and merges the login response JSON into the connection config.
     */
    override fun setLogiCommandSucceeded(command: ChatLoginResponse.LoginSuccess) {
        currentUserManager.saveUserFromLogi(command)
        sendbirdContext.connectionConfig.upsert(command.json)
    }

    override fun startPinger() {
        wsClient.startPinger()
    }

    override fun startStateTimer(delay: Long) {
        Logger.dev("[${currentSocketState.get().stateName}] startStateTimer(delay: $delay)")
        stateTimer?.stop(true)
        stateTimer =
            SimpleTimer("csm-sst", delay) {
                eventExecutor.executeIfEnabled { currentSocketState.get().onStateTimedOut(this) }
            }.also {
                it.once()
            }
    }

    override fun stopStateTimer() {
        Logger.dev("[${currentSocketState.get().stateName}] stopStateTimer()")
        stateTimer?.stop(true)
        stateTimer = null
    }

    @Throws(SendbirdException::class)
    override fun tryConnect() {
        Logger.d("tryConnect")
        wsStatCollector.onWebSocketConnectionStarted(data.wsHostUrl)
        currentWebSocketId = wsClient.connect(TokenOrTimestamp.Left(userId to data.authToken), data.wsHostUrl)
        Logger.dev("tryConnect. currentWebsSocketId: $currentWebSocketId")
    }

    override fun tryDisconnect() {
        Logger.d("tryDisconnect")
        wsClient.disconnect()
    }

    /**
     * Authenticates with the stored session key instead of the auth token.
     */
    @Throws(SendbirdException::class)
    override fun tryReconnect() {
        val sessionKey = sessionManager.sessionKey
        Logger.d("tryReconnect. hasSessionKey: ${!sessionKey.isNullOrEmpty()}.")
        // A null or empty session key throws error 800110 before any stats are recorded or a
        // socket is opened.
        if (sessionKey.isNullOrEmpty()) {
            throw SendbirdException(
                "Can't reconnect() without a session key. Try connect() first.",
                800110,
            )
        }
        wsStatCollector.onWebSocketConnectionStarted(data.wsHostUrl)
        currentWebSocketId = wsClient.connect(TokenOrTimestamp.Right(sessionKey), data.wsHostUrl)
    }
}
