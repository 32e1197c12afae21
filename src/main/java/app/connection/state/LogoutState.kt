/*
 * Represents a logout in progress, carrying the reason it started. Creation disconnects the
 * socket. Dispatch tells listeners the connection is gone and resets the machine to
 * InitializedState, so this state is only passed through. Other callbacks, connect and reconnect
 * only run the inherited behaviour. Disconnect requests just answer their handler.
 */
package app.connection.state

import app.connection2.ConnectionContext
import app.connection2.LogoutReason
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.ChatException
import logging.Logger

/**
 * As a data class, two LogoutState values with the same reason are equal, and toString shows the
 * reason.
 */
internal data class LogoutState(
    val reason: LogoutReason,
) : ConnectionState {
    override val stateName: String get() =
        super.stateName

    /**
     * The socket is dropped on entry, both for logouts the client asked for and for a revoked
     * token.
     */
    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.tryDisconnect()
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
    }

    override fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) {
        super.onEnterBackgroundAfterBcDuration(context)
    }

    override fun onNetworkConnected(context: ConnectionContext, isSidEvent: Boolean) {
        super.onNetworkConnected(context, isSidEvent)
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

    override fun onSessionTokenRevoked(context: ConnectionContext) {
        super.onSessionTokenRevoked(context)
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
     * Listeners are told about the disconnect before the state changes, and then InitializedState
     * takes over, where connect() can start again.
     */
    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
        context.notifyDisconnected()
        context.changeState(InitializedState)
    }

    /**
     * Nothing here moves to ConnectingState, so a connect during logout makes no transition of its
     * own; any reply to the handler is left to the inherited connect.
     */
    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        super.connect(context, handler)
    }

    /**
     * A logout is already under way, so the handler is just answered with onDisconnected and no
     * second logout is started.
     */
    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        context.runHandler { handler?.onDisconnected() }
    }

    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        context.runHandler { handler?.onDisconnected() }
    }

    /**
     * No reconnect transition is made from here, so the logout cannot be cut short by a reconnect
     * request.
     */
    override fun reconnect(context: ConnectionContext, forceReconnect: Boolean) {
        super.reconnect(context, forceReconnect)
    }
}
