/*
 * Drives repeated login attempts after a connection is lost. On creation the state arms a one-shot
 * java.util.Timer whose ReconnectTask asks the context to reconnect, and it starts a state timer
 * sized to the total connection timeout. Each failed attempt passes through
 * handleConnectionFailed, which increments retryCount and flushes the queued ConnectHandlers with
 * the error. It then either schedules the next attempt with a delay looked up from retryCount or,
 * at the limit or on a stop reason, moves to LogoutState or InternalDisconnectedState. A
 * successful login moves to ConnectedState, while explicit connect, reconnect, session refresh and
 * network recovery reset the count and reschedule.
 */
package app.connection.state

import app.connection2.ConnectionContext
import app.connection2.LogoutReason
import app.util.MapUtils
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.CanceledException
import error.ClosedException
import error.SendbirdException
import error.SessionRevokedException
import java.util.Timer
import java.util.TimerTask
import logging.LogCategory
import logging.Logger

/**
 * Keeps retrying the login on a timer until it succeeds, a stop reason arrives, the retry limit is
 * reached or the overall timeout fires. Passing false for shouldNotifyReconnectEvent skips the
 * reconnection-started notification.
 */
internal class ReconnectingState(
    val lazyCallNotAllowed: Boolean = false, private val shouldNotifyReconnectEvent: Boolean = true
) : ConnectionState {
    override val stateName: String
        get() = ConnectionState.StateDefaults.getStateName(this)

    /**
     * Holds the one pending attempt; scheduleReconnect cancels the previous Timer before making
     * the next, and onDestroy cancels it so no attempt fires after the state is left.
     */
    private var timer: Timer? = null

    /**
     * Failed attempts since the last reset; it selects the retry delay and is compared with the
     * limit in handleConnectionFailed.
     */
    internal var retryCount = 0

    /**
     * ConnectHandlers gathered by connect() while reconnecting; they are passed to MapUtils.flush
     * on success, on each failure and on every exit path to another state.
     */
    internal val connectHandlers = mutableListOf<ConnectHandler>()

    override fun onCreate(context: ConnectionContext) {
        ConnectionState.StateDefaults.onCreate(this, context)
        if (shouldNotifyReconnectEvent) {
            context.notifyReconnectionStarted()
        }
        // The first attempt uses the delay for retryCount 0; the state timer started below spans
        // the whole reconnect, separately from the per-attempt timer.
        scheduleReconnect(context)
        Logger.devt(
            LogCategory.CONNECTION, "reconnect timer start(delay: ${context.totalConnectionTimeout})"
        )
        context.startStateTimer(context.totalConnectionTimeout)
    }

    override fun onDestroy(context: ConnectionContext) {
        ConnectionState.StateDefaults.onDestroy(this, context)
        timer?.cancel()
        context.stopStateTimer()
    }

    override fun reconnect(context: ConnectionContext, fromPublic: Boolean) {
        ConnectionState.StateDefaults.reconnect(this, context, fromPublic)
        // A caller-driven reconnect restarts the count from zero instead of continuing it.
        retryCount = 0
        scheduleReconnect(context)
    }

    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        ConnectionState.StateDefaults.connect(this, context, handler)
        // A null handler is skipped, but the attempt is still restarted.
        if (handler != null) {
            connectHandlers.add(handler)
        }
        retryCount = 0
        scheduleReconnect(context)
    }

    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        context.changeState(LogoutState(LogoutReason.NORMAL))

        // Pending connect handlers get no user here, unlike disconnectWebSocket, which passes the
        // current user along with the cancellation.
        MapUtils.flush(
            connectHandlers,
            context,
            null,
            CanceledException("disconnect() called when in ReconnectingState.")
        )
        context.runHandler { handler?.onDisconnected() }
    }

    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        context.changeState(IdleState)
        MapUtils.flush(
            connectHandlers,
            context,
            context.currentUserManager.currentUser,
            CanceledException("disconnectWebSocket() called when in ReconnectingState.")
        )
        context.runHandler { handler?.onDisconnected() }
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        ConnectionState.StateDefaults.onSessionRefreshed(this, context)
        retryCount = 0
        scheduleReconnect(context)
    }

    override fun onSessionTokenRevoked(context: ConnectionContext) {
        ConnectionState.StateDefaults.onSessionTokenRevoked(this, context)
        // A ReasonedStop ends retrying at once, leads to LogoutState with SESSION_TOKEN_REVOKED
        // and withholds the user from pending handlers.
        handleConnectionFailed(
            context,
            SessionRevokedException("Revoked when trying to reconnect."),
            StopReason.ReasonedStop(LogoutReason.SESSION_TOKEN_REVOKED)
        )
    }

    override fun onSessionError(context: ConnectionContext, exception: SendbirdException) {
        ConnectionState.StateDefaults.onSessionError(this, context, exception)
        // A GenericStop also ends retrying at once, but leads to InternalDisconnectedState
        // carrying this exception.
        handleConnectionFailed(context, exception, StopReason.GenericStop)
    }

    override fun onStateTimedOut(context: ConnectionContext) {
        ConnectionState.StateDefaults.onStateTimedOut(this, context)
        // No stop reason is passed, so the timeout counts as one more failed attempt and ends
        // retrying only when the retry limit is reached.
        handleConnectionFailed(
            context,
            SendbirdException("WebSocket Connection failure [TIMEOUT]", 800190),
            null
        )
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        // Only logs; the pending retry timer keeps running.
        ConnectionState.StateDefaults.onNetworkDisconnected(this, context)
    }

    override fun onNetworkConnected(context: ConnectionContext, isActive: Boolean) {
        ConnectionState.StateDefaults.onNetworkConnected(this, context, isActive)
        // Network recovery restarts the count, and with it the delay lookup, from zero.
        retryCount = 0
        scheduleReconnect(context)
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext) {
        ConnectionState.StateDefaults.onWebSocketClosedUnexpectedly(this, context)
        handleConnectionFailed(
            context,
            ClosedException("onWebSocketClosedUnexpectedly() called when in ReconnectingState."),
            null
        )
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, exception: SendbirdException) {
        ConnectionState.StateDefaults.onWebSocketFailedUnexpectedly(this, context, exception)
        // Handlers receive a ClosedException, not the socket's exception, and the attempt counts
        // toward the retry limit.
        handleConnectionFailed(
            context,
            ClosedException("onWebSocketFailedUnexpectedly() called when in ReconnectingState."),
            null
        )
    }

    override fun onWebSocketOpened(context: ConnectionContext) {
        // do nothing.
        ConnectionState.StateDefaults.onWebSocketOpened(this, context)
    }

    override fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) {
        ConnectionState.StateDefaults.onEnterBackgroundAfterBcDuration(this, context)
        // Leaves without a cause and without notifyReconnectionFailed; pending handlers get a
        // cancellation and no user.
        context.changeState(InternalDisconnectedState())
        MapUtils.flush(
            connectHandlers,
            context,
            null,
            CanceledException("Moved to background when in ReconnectingState.")
        )
    }

    override fun onEnterForeground(context: ConnectionContext) {
        ConnectionState.StateDefaults.onEnterForeground(this, context)
        // do nothing...
    }

    override fun onLogiReceived(context: ConnectionContext, command: ChatLoginResponse) {
        ConnectionState.StateDefaults.onLogiReceived(this, context, command)
        when (command) {
            is ChatLoginResponse.LoginSuccess -> {
                // The state changes first, then the reconnected event fires, then pending handlers
                // get the logged-in user with no error.
                context.changeState(ConnectedState(command))
                context.notifyReconnected()
                MapUtils.flush(connectHandlers, context, command.user, null)
            }
            is ChatLoginResponse.LoginError -> {
                when {
                    // On session expiry or revocation the socket is dropped and the state timer
                    // stopped, and a session refresh is requested; the state stays Reconnecting
                    // until onSessionRefreshed, onSessionTokenRevoked or onSessionError decides
                    // what follows.
                    command.exception.isSessionExpirationError || command.exception.isTokenRevoked -> {
                        context.tryDisconnect()
                        context.stopStateTimer()
                        context.refreshSession(command.exception)
                    }
                    else -> handleConnectionFailed(context, command.exception, null)
                }
            }
        }
    }

    override fun onStateDispatched(context: ConnectionContext) {
        ConnectionState.StateDefaults.onStateDispatched(this, context)
        // do nothing...
    }

    internal fun handleConnectionFailed(
        context: ConnectionContext,
        exception: SendbirdException,
        reason: StopReason?
    ) {
        Logger.dev("onConnectionFailed(stopRetry: $reason")

        context.wsStatCollector.onConnectionFailed(exception)
        context.tryDisconnect()
        context.stopStateTimer()

        // -1 means no limit. Example with limit 3 and no reason: the first and second failures
        // make retryCount 1 and 2 and reschedule, and the third reaches 3 and stops; with limit 0
        // the first failure stops.
        val maxRetryCount = context.currentUserManager.connectionConfig.maxRetryCount
            .takeUnless { it == -1 }
            ?: Int.MAX_VALUE
        retryCount += 1

        // Any non-null reason stops at once, whatever the count.
        if (retryCount >= maxRetryCount || reason != null) {
            val isReasonedStop = (reason is StopReason.ReasonedStop)
            context.changeState(
                when (isReasonedStop) {
                    true -> LogoutState((reason as StopReason.ReasonedStop).reason)
                    false -> InternalDisconnectedState(cause= exception)
                }
            )
            context.notifyReconnectionFailed()
            // Only a ReasonedStop withholds the user; a stop from the limit or a GenericStop may
            // still pass it, as decided in flushPending.
            flushPending(context, exception, isReasonedStop)
            return
        }

        // A non-final failure still flushes the queued handlers with this exception before the
        // next attempt is scheduled.
        flushPending(context, exception, false)
        scheduleReconnect(context)
    }

    private fun flushPending(
        context: ConnectionContext,
        exception: SendbirdException,
        withoutUser: Boolean
    ) {
        // The current user is passed only when the local cache is on, the error code is not in
        // ConnectingState.CLEAR_USER_DATA_ERROR_CODES and the caller did not ask to withhold it;
        // otherwise handlers get null.
        when {
            context.useLocalCache &&
                ConnectingState.CLEAR_USER_DATA_ERROR_CODES.contains(exception.code).not()
                && !withoutUser -> {
                MapUtils.flush(
                    connectHandlers,
                    context,
                    context.currentUserManager.currentUser,
                    exception
                )
            }
            else -> MapUtils.flush(connectHandlers, context, null, exception)
        }
    }

    private fun scheduleReconnect(context: ConnectionContext) {
        // The Float delay is truncated by toLong below, so 1500.9 becomes 1500 ms.
        val delay = context.currentUserManager.connectionConfig.getRetryDelayMillis(retryCount)
        Logger.d("tryReconnect delay: $delay")
        timer?.cancel()
        // A fresh Timer is needed each time because a cancelled java.util.Timer rejects further
        // scheduling.
        timer = Timer().apply {
            schedule(ReconnectTask(delay, context, this@ReconnectingState), delay.toLong())
        }
    }

    /**
     * Labels shouldNotifyReconnectEvent as callReconnectionStated in the output.
     */
    override fun toString(): String =
        "$stateName(lazyCallNotAllowed=$lazyCallNotAllowed,callReconnectionStated=$shouldNotifyReconnectEvent)"

    private class ReconnectTask(
        private val delayMillis: Float,
        private val context: ConnectionContext,
        private val state: ReconnectingState
    ) : TimerTask() {
        /**
         * Runs on the Timer's own thread; delayMillis is used only for logging.
         */
        override fun run() {
            try {
                Logger.d("scheduled tryReconnect after $delayMillis ms")
                context.tryReconnect()
            } catch (exception: SendbirdException) {
                // A SendbirdException thrown by tryReconnect counts as a GenericStop, which ends
                // retrying at once rather than counting toward the limit.
                state.handleConnectionFailed(context, exception, StopReason.GenericStop)
            }
        }
    }

    /**
     * GenericStop leads to InternalDisconnectedState with the exception as cause; ReasonedStop
     * leads to LogoutState with its reason, RECONNECTION_FAILED by default, and withholds the user
     * from pending handlers.
     */
    sealed class StopReason {
        object GenericStop : StopReason()
        class ReasonedStop(val reason: LogoutReason = LogoutReason.RECONNECTION_FAILED) : StopReason()
    }
}
