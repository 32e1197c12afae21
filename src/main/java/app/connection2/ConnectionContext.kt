package app.connection2

import app.connection.state.ConnectionState
import app.push.CurrentUserManager
import command.ChatLoginResponse
import error.SendbirdException

/**
 * What a connection state sees of the connection it drives: state changes, timers, the socket
 * attempts and the connection events it reports.
 */
internal interface ConnectionContext {
    val currentUserManager: CurrentUserManager
    val wsStatCollector: MutableCollector
    var data: ConnectionData
    val hasSessionKey: Boolean
    val totalConnectionTimeout: Long
    val useLocalCache: Boolean

    fun isNetworkAwarenessReconnection(): Boolean
    fun notifyConnected()
    fun notifyDisconnected()
    fun notifyReconnected()
    fun notifyReconnectionFailed()
    fun notifyReconnectionStarted()
    fun changeState(destination: ConnectionState): Boolean
    fun refreshSession(e: SendbirdException)
    fun runHandler(lambda: () -> Unit)
    fun setLogiCommandSucceeded(command: ChatLoginResponse.LoginSuccess)
    fun startPinger()
    fun startStateTimer(delay: Long)
    fun stopStateTimer()
    fun tryConnect()
    fun tryDisconnect()
    fun tryReconnect()
}
