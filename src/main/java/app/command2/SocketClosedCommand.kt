package app.command2

/** The socket closed without a logout (the SDK will reconnect or stay disconnected). */
object SocketClosedCommand : Command()
