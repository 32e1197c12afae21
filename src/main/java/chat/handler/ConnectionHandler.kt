package chat.handler

/** Follows the connection of the current user. */
interface ConnectionHandler {
    fun onConnected(userId: String)
    fun onDisconnected(userId: String)
    fun onReconnectStarted()
    fun onReconnectSucceeded()
    fun onReconnectFailed()
}
