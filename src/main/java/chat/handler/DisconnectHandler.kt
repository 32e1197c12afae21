package chat.handler

/** Called once the connection is closed. */
fun interface DisconnectHandler {
    fun onDisconnected()
}
