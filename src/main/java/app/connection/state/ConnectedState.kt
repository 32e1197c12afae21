/*
 * Keeps the connection in its logged-in phase. On creation it records the login success event on
 * the context and starts the pinger. Socket closure or failure, network loss, session errors,
 * leaving for the background and reconnect requests each move to InternalDisconnectedState; they
 * differ only in the reconnect bypass or cause passed along. A revoked session token or
 * disconnect() moves to LogoutState, and disconnectWebSocket() moves to IdleState. Most overrides
 * call the ConnectionState default first, so shared behaviour there runs before the state-specific
 * step.
 */
package app.connection.state

import app.connection.bypass.ReconnectBypass
import app.connection2.ConnectionContext
import app.connection2.LogoutReason
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.SendbirdException
import logging.Logger

/**
 * Created by ConnectingState when a LoginSuccess arrives, so every instance holds the event for
 * the login that brought the connection up.
 */
internal class ConnectedState(
    /**
     * [ChatLoginResponse.LoginSuccess] event's metadata which is used for setting in [ConnectionContext.setLogiCommandSucceeded]
     */
    val logiEventCommand: ChatLoginResponse.LoginSuccess
) : ConnectionState {
    override val stateName: String
        get() = super.stateName

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        // The success event is handed to the context before the pinger starts, so it is recorded
        // on the context by the time pinging begins.
        context.setLogiCommandSucceeded(logiEventCommand)
        context.startPinger()
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
    }

    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        // The pinger is started again on every return to the foreground while connected; this
        // state never stops it itself.
        context.startPinger()
    }

    override fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) {
        super.onEnterBackgroundAfterBcDuration(context)
        // No reconnect bypass is passed here, unlike the socket-close and socket-failure paths,
        // which pass one with isExternalTrigger = true.
        context.changeState(InternalDisconnectedState())
    }

    override fun onWebSocketOpened(context: ConnectionContext) {
        // No-op
        super.onWebSocketOpened(context)
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext) {
        super.onWebSocketClosedUnexpectedly(context)
        // Socket closure is treated as an external trigger, so the bypass is marked
        // isExternalTrigger = true; onWebSocketFailedUnexpectedly does the same and ignores the
        // exception beyond the default call.
        context.changeState(InternalDisconnectedState(reconnectBypass = ReconnectBypass(isExternalTrigger = true)))
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, exception: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, exception)
        context.changeState(InternalDisconnectedState(reconnectBypass = ReconnectBypass(isExternalTrigger = true)))
    }

    override fun onStateTimedOut(context: ConnectionContext) {
        super.onStateTimedOut(context)
        // No-op
    }

    override fun onNetworkConnected(context: ConnectionContext, isNetworkBitOnlyChanged: Boolean) {
        super.onNetworkConnected(context, isNetworkBitOnlyChanged)
        // No-op
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        super.onNetworkDisconnected(context)
        // Losing the network drops to InternalDisconnectedState without a bypass or a cause.
        context.changeState(InternalDisconnectedState())
    }

    override fun onSessionError(context: ConnectionContext, exception: SendbirdException) {
        super.onSessionError(context, exception)
        // The session error is kept as the cause of the internal disconnect.
        context.changeState(InternalDisconnectedState(cause = exception))
    }

    override fun onSessionTokenRevoked(context: ConnectionContext) {
        super.onSessionTokenRevoked(context)
        context.changeState(LogoutState(LogoutReason.SESSION_TOKEN_REVOKED))
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        // No-op
    }

    override fun connect(context: ConnectionContext, handler: ConnectHandler?) {
        super.connect(context, handler)
        // While already connected, connect() makes no new attempt. It answers at once through
        // runHandler with the current user and a null exception.
        context.runHandler { handler?.onConnected(context.currentUserManager.currentUser, null) }
    }

    override fun reconnect(context: ConnectionContext, isTriggeredByApp: Boolean) {
        super.reconnect(context, isTriggeredByApp)
        // isTriggeredByApp is not used here; every reconnect goes through
        // InternalDisconnectedState with isExternalTrigger = false.
        context.changeState(InternalDisconnectedState(ReconnectBypass(isExternalTrigger = false)))
    }

    override fun disconnect(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnect(handler: $handler)")
        // The ConnectionState default for disconnect is not called. The state change to
        // LogoutState with reason NORMAL is requested before the handler is given to runHandler.
        context.changeState(LogoutState(LogoutReason.NORMAL))
        context.runHandler { handler?.onDisconnected() }
    }

    override fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?) {
        Logger.v("[$stateName] disconnectWebSocket(handler: $handler)")
        // Moving to IdleState makes its onCreate call tryDisconnect, which closes the socket
        // without going through LogoutState.
        context.changeState(IdleState)
        context.runHandler { handler?.onDisconnected() }
    }

    override fun onLogiReceived(context: ConnectionContext, command: ChatLoginResponse) {
        super.onLogiReceived(context, command)
    }

    override fun toString(): String {
        // Uses the user ID from the stored login success event, which is fixed for the life of
        // this state.
        return "$stateName(userId=${logiEventCommand.user.userId})"
    }
}
