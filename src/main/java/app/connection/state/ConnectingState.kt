/*
 * Runs one connection attempt. On creation it asks the context to connect and arms a state timer,
 * then waits for a login response, a timeout, a socket failure, backgrounding or an explicit
 * disconnect. Non-null handlers from the constructor and from later connect() calls queue in
 * connectHandlers, and flush answers them together, either with a user or with an exception.
 * Failure paths share logoutOrGetUserFromCache, which either falls back to a cached user or
 * chooses IdleState, InternalDisconnectedState or LogoutState. shouldCallReconnectEvent, raised
 * only when allowReconnection is true, decides whether reconnected or reconnection-failed
 * notifications fire.
 */
package app.connection.state

import app.connection.bypass.ReconnectBypass
import app.connection2.ConnectionContext
import app.connection2.LogoutReason
import app.util.flush
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.CanceledException
import error.ClosedException
import error.SendbirdException
import logging.LogCategory
import logging.Logger

/**
 * handler may be null; allowReconnection gates every place that sets shouldCallReconnectEvent or
 * notifies that reconnection started.
 */
internal class ConnectingState(handler: ConnectHandler?, val allowReconnection: Boolean) : ConnectionState {
    /**
     * listOfNotNull turns a null handler into an empty list. The list is mutable so connect()
     * calls made during the attempt can append to it.
     */
    internal val connectHandlers = listOfNotNull(handler).toMutableList()
    /**
     * Starts false and only ever becomes true, so once set it stays set for the rest of this
     * state's life.
     */
    private var shouldCallReconnectEvent = false

    override val stateName: String
        get() = super.stateName

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        // If tryConnect throws, the failure is handled right away and the method returns before
        // the timer is armed, so no timer runs for an attempt that never began.
        try {
            context.tryConnect()
        } catch (exception: SendbirdException) {
            logoutOrGetUserFromCache(context, LogoutReason.LOGI_EXCEPTION, exception, false)
            return
        }

        Logger.devt(LogCategory.CONNECTION, "connect timer start(delay: ${context.totalConnectionTimeout})")
        // The timer length comes from context.totalConnectionTimeout. onDestroy stops it when this
        // state is left.
        context.startStateTimer(context.totalConnectionTimeout)
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
        // Stops the timer started in onCreate whenever this state is left, whether by success or
        // failure.
        context.stopStateTimer()
    }

    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        // Returning to the foreground does not start a new attempt; it only marks that a reconnect
        // event should be reported when this one ends.
        if (allowReconnection) {
            shouldCallReconnectEvent = true
        }
    }

    override fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) {
        super.onEnterBackgroundAfterBcDuration(context)
        // stayDisconnected = true means that, on the cache path, the next
        // InternalDisconnectedState gets a null bypass instead of one with isExternalTrigger =
        // false.
        logoutOrGetUserFromCache(
            context = context,
            logoutReason = LogoutReason.NORMAL,
            exception = CanceledException("Moved to background when in ConnectingState."),
            stayDisconnected = true
        )
    }

    override fun onWebSocketOpened(context: ConnectionContext) {
        // No-op
        super.onWebSocketOpened(context)
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext) {
        super.onWebSocketClosedUnexpectedly(context)
        // Closure during the attempt uses reason WEB_SOCKET_NOT_CONNECTED with stayDisconnected =
        // false, so a cache or session-key path can carry a reconnect bypass.
        logoutOrGetUserFromCache(
            context = context,
            logoutReason = LogoutReason.WEB_SOCKET_NOT_CONNECTED,
            exception = ClosedException("onWebSocketClosedUnexpectedly() called when in ConnectingState."),
            stayDisconnected = false
        )
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, exception: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, exception)
        // The original failure is kept only as text inside a new ClosedException, so the code
        // checked against clearUserDataErrorCodes is the ClosedException's, not the original's.
        logoutOrGetUserFromCache(
            context = context,
            logoutReason = LogoutReason.WEB_SOCKET_NOT_CONNECTED,
            exception = ClosedException("onWebSocketFailedUnexpectedly() called when in ConnectingState by '${exception.message}'"),
            stayDisconnected = false
        )
    }

    override fun onStateTimedOut(context: ConnectionContext) {
        super.onStateTimedOut(context)
        // A timeout gets its own exception with code 800190. That code is not in
        // clearUserDataErrorCodes, so the cache fallback stays possible.
        val exception = SendbirdException(
            message = "WebSocket Connection failure [TIMEOUT]",
            code = 800190
        )
        logoutOrGetUserFromCache(context, LogoutReason.LOGI_EXCEPTION, exception, false)
    }

    override fun onNetworkConnected(context: ConnectionContext, isNetworkBitOnlyChanged: Boolean) {
        super.onNetworkConnected(context, isNetworkBitOnlyChanged)
        // As with foregrounding, a network change only sets the flag and does not restart the
        // attempt.
        if (allowReconnection) {
            shouldCallReconnectEvent = true
        }
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        super.onNetworkDisconnected(context)
        // No-op
    }

    override fun onSessionError(context: ConnectionContext, exception: SendbirdException) {
        super.onSessionError(context, exception)
        // No-op
    }

    override fun onSessionTokenRevoked(context: ConnectionContext) {
        super.onSessionTokenRevoked(context)
        // No-op
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        // No-op
    }

    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        super.connect(context, handler)
        // A second connect() during the attempt does not start another one; its handler waits for
        // the same result as the first.
        handler?.let { connectHandlers.add(it) }
    }

    override fun reconnect(context: ConnectionContext, isTriggeredByApp: Boolean) {
        super.reconnect(context, isTriggeredByApp)
        // Reconnect requests during an attempt only set the flag and report that reconnection
        // started; with allowReconnection false they do nothing beyond the default call.
        if (allowReconnection) {
            shouldCallReconnectEvent = true
            context.notifyReconnectionStarted()
        }
    }

    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        // The move to LogoutState with reason NORMAL skips the cache fallback. Queued handlers
        // then get a null user and a CanceledException before the disconnect handler runs.
        context.changeState(LogoutState(LogoutReason.NORMAL))
        connectHandlers.flush(
            context = context,
            user = null,
            exception = CanceledException("disconnect() called when in ConnectingState.")
        )
        if (shouldCallReconnectEvent) {
            context.notifyReconnectionFailed()
        }
        context.runHandler { handler?.onDisconnected() }
    }

    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        // Reason EXTERNAL_DISCONNECT makes the helper pick IdleState on the cache path and on the
        // session-key path, and LogoutState only when there is no session key.
        logoutOrGetUserFromCache(
            context = context,
            logoutReason = LogoutReason.EXTERNAL_DISCONNECT,
            exception = CanceledException("disconnectWebSocket() called when in ConnectingState."),
            stayDisconnected = false
        )
        // This check runs after the helper, so reconnection failure is still reported if the cache
        // fallback has already called notifyConnected.
        if (shouldCallReconnectEvent) {
            context.notifyReconnectionFailed()
        }
        context.runHandler { handler?.onDisconnected() }
    }

    override fun onLogiReceived(context: ConnectionContext, command: ChatLoginResponse) {
        super.onLogiReceived(context, command)
        when (command) {
            is ChatLoginResponse.LoginSuccess -> {
                // On success the state changes to ConnectedState first. Queued handlers then get
                // the user with a null exception, connected is notified, and reconnected follows
                // only if the flag is set.
                context.changeState(ConnectedState(command))
                connectHandlers.flush(context, command.user, null)
                context.notifyConnected()
                if (shouldCallReconnectEvent) {
                    context.notifyReconnected()
                }
            }
            is ChatLoginResponse.LoginError -> {
                // A login error takes the same failure path as a thrown tryConnect, with reason
                // LOGI_EXCEPTION and stayDisconnected = false.
                logoutOrGetUserFromCache(context, LogoutReason.LOGI_EXCEPTION, command.exception, false)
            }
        }
    }

    /**
     * Shared failure handler. It records the failure, tries the local cache, and otherwise chooses
     * the next state from the session key and logoutReason. Every queued handler is flushed
     * exactly once on either path.
     */
    private fun logoutOrGetUserFromCache(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        exception: SendbirdException,
        stayDisconnected: Boolean = false
    ) {
        Logger.d("logoutOrGetUserFromCache. logoutReason: $logoutReason, exception: $exception, stayDisconnected: $stayDisconnected")
        // The failure is reported to wsStatCollector on every path, whether or not the cache
        // fallback succeeds.
        context.wsStatCollector.onConnectionFailed(exception)
        // setUserInfoFromCache is checked last, so the cache is only read when local cache is
        // enabled and the error code is not in clearUserDataErrorCodes.
        if (context.useLocalCache && exception.code !in clearUserDataErrorCodes &&
            context.currentUserManager.setUserInfoFromCache()
        ) {
            // On the cache path, handlers get the cached user together with the exception, and
            // connected is notified even though the socket attempt failed.
            connectHandlers.flush(context, context.currentUserManager.currentUser, exception)
            context.notifyConnected()
            Logger.d("logoutOrGetUserFromCache. fetched user from cache")
            // For example, a timeout with a cached user leads to InternalDisconnectedState with
            // isExternalTrigger = false, while backgrounding leads to one with a null bypass.
            val nextState = when (logoutReason) {
                LogoutReason.EXTERNAL_DISCONNECT -> IdleState
                else -> InternalDisconnectedState(reconnectBypass = if (stayDisconnected) null else ReconnectBypass(isExternalTrigger = false))
            }
            context.changeState(nextState)
        } else {
            val hasSessionKey = context.hasSessionKey
            Logger.d("logoutOrGetUserFromCache. hasSessionKey: $hasSessionKey, shouldCallReconnectEvent: $shouldCallReconnectEvent")
            // With a session key, a socket closure after the flag was set leads to a bypass
            // carrying shouldCallReconnectEvent = true; with the flag unset, the bypass is null.
            // With no session key, the state is always LogoutState(logoutReason).
            val nextState = if (hasSessionKey) {
                when (logoutReason) {
                    LogoutReason.EXTERNAL_DISCONNECT -> IdleState
                    else -> InternalDisconnectedState(reconnectBypass = if (!stayDisconnected && shouldCallReconnectEvent) {
                        ReconnectBypass(
                            isExternalTrigger = false,
                            shouldCallReconnectEvent = true
                        )
                    } else null)
                }
            } else LogoutState(logoutReason)
            context.changeState(nextState)
            // Here the state changes before handlers are flushed, while the cache path flushes
            // first and changes state afterwards.
            connectHandlers.flush(
                context = context,
                user = null,
                exception = exception
            )
        }
    }

    companion object {
        /**
         * Errors with these codes always skip the cache fallback in logoutOrGetUserFromCache.
         */
        private val clearUserDataErrorCodes = setOf(
            400301, 400300, 400310, 400302
        )
        /**
         * Exposes the codes to other code as a read-only Set view of the same private set.
         */
        val CLEAR_USER_DATA_ERROR_CODES: Set<Int> get() = clearUserDataErrorCodes
    }

    override fun toString(): String {
        // Reports how many handlers are still waiting for this attempt's result.
        return "$stateName(handlerSize=${connectHandlers.size},allowReconnecting=$allowReconnection)"
    }
}
