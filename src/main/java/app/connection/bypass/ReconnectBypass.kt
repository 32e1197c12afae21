package app.connection.bypass

/**
 * Tells InternalDisconnectedState to reconnect right away: an external trigger (network or app)
 * reconnects without the lazy wait; shouldCallReconnectEvent reports the attempt as a reconnection.
 */
internal data class ReconnectBypass(
    val isExternalTrigger: Boolean,
    val shouldCallReconnectEvent: Boolean = false
) {
    val lazyCallNotAllowed: Boolean get() = isExternalTrigger
}
