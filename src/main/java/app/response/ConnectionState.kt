package app.response

/** The state of the chat web socket. */
enum class ConnectionState {
    CONNECTING,
    OPEN,
    CLOSED
}

/** The SDK's core names the same state `WebSocketState`. */
typealias WebSocketState = ConnectionState
