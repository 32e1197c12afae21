/*
 * Holds the connection state machine's starting state, which the machine also returns to after
 * LogoutState finishes. Almost every lifecycle, network, socket and session callback here only
 * runs the inherited ConnectionState behaviour and leaves the state as it is. The only way out is
 * connect(), which moves to ConnectingState. Disconnect requests make no transition and just
 * answer the caller's handler through the context.
 */
package app.connection.state

import app.connection2.ConnectionContext
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.ChatException
import logging.Logger

/**
 * A stateless singleton, so the same instance is entered each time, including when
 * LogoutState.onStateDispatched switches back to it.
 */
internal object InitializedState : ConnectionState {
    override val stateName: String get() =
        super.stateName

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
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

    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
    }

    override fun toString(): String = "InitializedState"

    /**
     * The handler is not called here; it is handed to ConnectingState, so whatever answers it
     * happens after the state change.
     */
    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        super.connect(context, handler)
        // Unlike InternalDisconnectedState, which passes allowReconnection = true, a connect from
        // here passes false.
        context.changeState(ConnectingState(handler, allowReconnection = false))
    }

    /**
     * No transition is made. The handler gets onDisconnected through context.runHandler, and a
     * null handler turns the call into logging only.
     */
    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        context.runHandler { handler?.onDisconnected() }
    }

    /**
     * This matches disconnect here, whereas InternalDisconnectedState moves to IdleState for the
     * same call.
     */
    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        context.runHandler { handler?.onDisconnected() }
    }

    /**
     * Only the inherited reconnect runs, and forceReconnect makes no difference here, so
     * reconnecting from this state never leaves it.
     */
    override fun reconnect(context: ConnectionContext, forceReconnect: Boolean) {
        super.reconnect(context, forceReconnect)
    }
}
