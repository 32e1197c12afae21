/*
 * Rests the connection with the socket closed but not in LogoutState. Entering it calls
 * tryDisconnect on the context, and most events fall through to the ConnectionState defaults with
 * nothing more. It is left only for ConnectingState on connect(), ReconnectingState on an
 * app-triggered reconnect, or LogoutState on disconnect() or a revoked session token.
 * disconnectWebSocket() has nothing left to close, so it only runs the handler.
 */
package app.connection.state

import app.connection2.ConnectionContext
import app.connection2.LogoutReason
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.SendbirdException
import logging.Logger

/**
 * Being an object, the same instance is reused on every entry, so it keeps no per-connection data.
 */
internal object IdleState : ConnectionState {
    override val stateName: String
        get() = super.stateName

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        // Each entry into this state closes the socket through the context, including entries from
        // ConnectedState and ConnectingState.
        context.tryDisconnect()
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
        // No-op
    }

    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
        // No-op
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        // No-op
    }

    override fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) {
        super.onEnterBackgroundAfterBcDuration(context)
        // No-op
    }

    override fun onLogiReceived(context: ConnectionContext, command: ChatLoginResponse) {
        super.onLogiReceived(context, command)
        // No-op
    }

    override fun onWebSocketOpened(context: ConnectionContext) {
        super.onWebSocketOpened(context)
        // No-op
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext) {
        super.onWebSocketClosedUnexpectedly(context)
        // No-op
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, exception: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, exception)
        // No-op
    }

    override fun onStateTimedOut(context: ConnectionContext) {
        // A timeout has no extra effect here beyond the default call.
        super.onStateTimedOut(context)
    }

    override fun onNetworkConnected(context: ConnectionContext, isNetworkBitOnlyChanged: Boolean) {
        // No-op
        super.onNetworkConnected(context, isNetworkBitOnlyChanged)
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        // No-op
        super.onNetworkDisconnected(context)
    }

    override fun onSessionError(context: ConnectionContext, exception: SendbirdException) {
        super.onSessionError(context, exception)
        // No-op
    }

    override fun onSessionTokenRevoked(context: ConnectionContext) {
        super.onSessionTokenRevoked(context)
        // A revoked session token is the only event, other than explicit calls, that leaves this
        // state.
        context.changeState(LogoutState(LogoutReason.SESSION_TOKEN_REVOKED))
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        // No-op
    }

    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        super.connect(context, handler)
        // connect() always starts a fresh attempt with allowReconnection = true, so later
        // foreground, network or reconnect events during it can set the reconnect flag.
        context.changeState(ConnectingState(handler, allowReconnection = true))
    }

    override fun reconnect(context: ConnectionContext, isTriggeredByApp: Boolean) {
        super.reconnect(context, isTriggeredByApp)
        // Only app-triggered reconnects leave this state; a reconnect with isTriggeredByApp false
        // stays idle.
        if (isTriggeredByApp) {
            context.changeState(ReconnectingState(false))
        }
    }

    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        // Logs out with reason NORMAL, then runs the handler through runHandler.
        context.changeState(LogoutState(LogoutReason.NORMAL))
        context.runHandler { handler?.onDisconnected() }
    }

    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        // The socket is already closed, so the handler runs without a state change.
        context.runHandler { handler?.onDisconnected() }
    }
}
