/*
 * Models a connection that dropped without the client asking, and drives recovery from it.
 * Entering the state tears the socket down. It then either waits for a foreground, network or
 * reconnect() event, or jumps straight to ReconnectingState when a ReconnectBypass was supplied.
 * Client requests leave by three routes: connect goes to ConnectingState, disconnect to
 * LogoutState with NORMAL, and disconnectWebSocket to IdleState. A revoked session token forces a
 * LogoutState with its own reason.
 */
package app.connection.state

import app.connection2.ConnectionContext
import app.connection2.LogoutReason
import app.connection.bypass.ReconnectBypass
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.ChatException
import logging.Logger

/**
 * This state is NOT caused by intended disconnection from clients (e.g. disconnect() API call).
 * This state must be responsible for internal works - i.e. reconnect()
 */
internal class InternalDisconnectedState(
    private val reconnectBypass: ReconnectBypass? = null,
    val cause: ChatException? = null,
) : ConnectionState {
    override val stateName: String get() =
        super.stateName

    /**
     * The socket is torn down as soon as the state is created, so any later ReconnectingState
     * begins without the dropped connection still open.
     */
    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.tryDisconnect()
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
    }

    /**
     * Coming back to the foreground reconnects at once, without a reconnect event being announced.
     */
    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        context.changeState(ReconnectingState(shouldNotifyReconnectEvent = false))
    }

    override fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) {
        super.onEnterBackgroundAfterBcDuration(context)
    }

    /**
     * Both conditions must hold. isSidEvent=false returns; isSidEvent=true with network-awareness
     * reconnection off also returns; only true and on moves to ReconnectingState, and this path
     * announces the event.
     */
    override fun onNetworkConnected(context: ConnectionContext, isSidEvent: Boolean) {
        super.onNetworkConnected(context, isSidEvent)
        if (!isSidEvent || !context.isNetworkAwarenessReconnection()) return

        context.changeState(ReconnectingState(shouldNotifyReconnectEvent = true))
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        super.onNetworkDisconnected(context)
    }

    override fun onWebSocketOpened(context: ConnectionContext) {
        super.onWebSocketOpened(context)
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext) {
        super.onWebSocketClosedUnexpectedly(context)
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, exception: ChatException) {
        super.onWebSocketFailedUnexpectedly(context, exception)
    }

    override fun onSessionError(context: ConnectionContext, exception: ChatException) {
        super.onSessionError(context, exception)
    }

    /**
     * Revocation overrides the recovery this state would otherwise try, and leads through
     * LogoutState back to InitializedState.
     */
    override fun onSessionTokenRevoked(context: ConnectionContext) {
        super.onSessionTokenRevoked(context)
        context.changeState(LogoutState(LogoutReason.SESSION_TOKEN_REVOKED))
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
    }

    override fun onLogiReceived(context: ConnectionContext, loginResponse: ChatLoginResponse) {
        super.onLogiReceived(context, loginResponse)
    }

    override fun onStateTimedOut(context: ConnectionContext) {
        super.onStateTimedOut(context)
    }

    /**
     * With a bypass present, the machine skips waiting for an event and reconnects as soon as this
     * state is dispatched, passing the bypass's two flags positionally in this order. With no
     * bypass, it stays here.
     */
    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
        reconnectBypass?.let { context.changeState(ReconnectingState(it.lazyCallNotAllowed, it.shouldCallReconnectEvent)) }
    }

    /**
     * Unlike the singleton states, the text includes both constructor values, so a logged state
     * shows the bypass and the failure cause.
     */
    override fun toString(): String = "InternalDisconnectedState(reconnectBypass=$reconnectBypass, cause=$cause)"

    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        super.connect(context, handler)
        // Passes allowReconnection = true, whereas InitializedState passes false.
        context.changeState(ConnectingState(handler, allowReconnection = true))
    }

    /**
     * LogoutState is requested before the handler is queued, so the handler's onDisconnected
     * follows the start of the logout.
     */
    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        context.changeState(LogoutState(LogoutReason.NORMAL))
        context.runHandler { handler?.onDisconnected() }
    }

    /**
     * This drops to IdleState rather than LogoutState, so no LogoutReason is recorded and
     * LogoutState's notify-and-reset path is not taken.
     */
    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        context.changeState(IdleState)
        context.runHandler { handler?.onDisconnected() }
    }

    /**
     * forceReconnect is only seen by the inherited call. Here a reconnect always goes to
     * ReconnectingState without announcing the event.
     */
    override fun reconnect(context: ConnectionContext, forceReconnect: Boolean) {
        super.reconnect(context, forceReconnect)
        context.changeState(ReconnectingState(shouldNotifyReconnectEvent = false))
    }
}
