/*
 * Defines the contract every connection state implements, with one method per lifecycle, caller,
 * session, network, WebSocket, app-visibility and login event. Each method receives the
 * ConnectionContext, and a state acts through it, for example by changing state or running
 * handlers. Every member except disconnect and disconnectWebSocket has a default that routes into
 * StateDefaults. Those defaults only write a verbose log line tagged with the state's name, so a
 * state overrides just the events it reacts to. Being a sealed interface, its implementations must
 * live in this module and package.
 */
package app.connection.state

import app.connection2.ConnectionContext
import chat.handler.ConnectHandler
import chat.handler.DisconnectHandler
import command.ChatLoginResponse
import error.SendbirdException
import logging.Logger

internal sealed interface ConnectionState {
    /**
     * Derived from the runtime class, so ReconnectingState yields "ReconnectingState" and a
     * singleton such as IdleState yields its object name; it is the bracketed tag in every default
     * log line.
     */
    val stateName: String get() = StateDefaults.getStateName(this)

    /**
     * onCreate and onDestroy bracket a state's lifetime; ReconnectingState uses them to start and
     * stop its retry and state timers.
     */
    fun onCreate(context: ConnectionContext) = StateDefaults.onCreate(this, context)
    fun onDestroy(context: ConnectionContext) = StateDefaults.onDestroy(this, context)

    /**
     * The default only logs fromPublic and does nothing else with it.
     */
    fun reconnect(context: ConnectionContext, fromPublic: Boolean) = StateDefaults.reconnect(this, context, fromPublic)
    fun connect(context: ConnectionContext, handler: ConnectHandler?) = StateDefaults.connect(this, context, handler)
    /**
     * These two have no default, so each state must choose where to go and how to answer a
     * DisconnectHandler that may be null.
     */
    fun disconnect(context: ConnectionContext, handler: DisconnectHandler?)
    fun disconnectWebSocket(context: ConnectionContext, handler: DisconnectHandler?)

    fun onSessionRefreshed(context: ConnectionContext) = StateDefaults.onSessionRefreshed(this, context)
    fun onSessionTokenRevoked(context: ConnectionContext) = StateDefaults.onSessionTokenRevoked(this, context)
    fun onSessionError(context: ConnectionContext, exception: SendbirdException) = StateDefaults.onSessionError(this, context, exception)

    fun onStateTimedOut(context: ConnectionContext) = StateDefaults.onStateTimedOut(this, context)

    fun onNetworkConnected(context: ConnectionContext, isActive: Boolean) = StateDefaults.onNetworkConnected(this, context, isActive)
    fun onNetworkDisconnected(context: ConnectionContext) = StateDefaults.onNetworkDisconnected(this, context)

    fun onWebSocketOpened(context: ConnectionContext) = StateDefaults.onWebSocketOpened(this, context)
    fun onWebSocketClosedUnexpectedly(context: ConnectionContext) = StateDefaults.onWebSocketClosedUnexpectedly(this, context)
    fun onWebSocketFailedUnexpectedly(context: ConnectionContext, exception: SendbirdException) = StateDefaults.onWebSocketFailedUnexpectedly(this, context, exception)

    fun onEnterBackgroundAfterBcDuration(context: ConnectionContext) = StateDefaults.onEnterBackgroundAfterBcDuration(this, context)
    fun onEnterForeground(context: ConnectionContext) = StateDefaults.onEnterForeground(this, context)
    /**
     * The default writes the whole command's string form into the verbose log.
     */
    fun onLogiReceived(context: ConnectionContext, command: ChatLoginResponse) = StateDefaults.onLogiReceived(this, context, command)
    fun onStateDispatched(context: ConnectionContext) = StateDefaults.onStateDispatched(this, context)

    /**
     * Logging-only bodies kept as plain functions taking the state explicitly, so an override can
     * call the matching one with this and keep the same log line before adding its own behaviour.
     */
    object StateDefaults {
        // Uses the Java class's simple name, so the tag changes if a state class is renamed.
        fun getStateName(state: ConnectionState): String = state::class.java.simpleName

        fun onCreate(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onCreate()")
        }

        fun onDestroy(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onDestroy()")
        }

        fun reconnect(state: ConnectionState, context: ConnectionContext, fromPublic: Boolean) {
            Logger.v("[${state.stateName}] reconnect(fromPublic: $fromPublic)")
        }

        fun connect(state: ConnectionState, context: ConnectionContext, handler: ConnectHandler?) {
            Logger.v("[${state.stateName}] connect()")
        }

        fun onSessionRefreshed(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onSessionRefreshed()")
        }

        fun onSessionTokenRevoked(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onSessionTokenRevoked()")
        }

        fun onSessionError(
            state: ConnectionState,
            context: ConnectionContext,
            exception: SendbirdException
        ) {
            Logger.v("[${state.stateName}] onSessionError(e: $exception)")
        }

        fun onStateTimedOut(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onStateTimedOut()")
        }

        fun onNetworkConnected(state: ConnectionState, context: ConnectionContext, isActive: Boolean) {
            Logger.v("[${state.stateName}] onNetworkConnected(isActive: $isActive)")
        }

        fun onNetworkDisconnected(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onNetworkDisconnected()")
        }

        // This function, onWebSocketFailedUnexpectedly and onEnterBackgroundAfterBcDuration log
        // under the shorter names onWebSocketClosed, onWebSocketFailed and onEnterBackground, so
        // log searches must use those words.
        fun onWebSocketClosedUnexpectedly(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onWebSocketClosed()")
        }

        fun onWebSocketFailedUnexpectedly(
            state: ConnectionState,
            context: ConnectionContext,
            exception: SendbirdException
        ) {
            Logger.v("[${state.stateName}] onWebSocketFailed(e: $exception)")
        }

        fun onWebSocketOpened(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onWebSocketOpened()")
        }

        fun onEnterBackgroundAfterBcDuration(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onEnterBackground()")
        }

        fun onEnterForeground(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onEnterForeground()")
        }

        // The login command is interpolated as is, so its toString decides what reaches the log.
        fun onLogiReceived(state: ConnectionState, context: ConnectionContext, command: ChatLoginResponse) {
            Logger.v("[${state.stateName}] onLogiReceived(): $command")
        }

        fun onStateDispatched(state: ConnectionState, context: ConnectionContext) {
            Logger.v("[${state.stateName}] onStateDispatched()")
        }
    }
}
