package app.connection2

/** Why the current user was logged out. */
enum class LogoutReason {
    NORMAL,
    SESSION_TOKEN_REVOKED,
    LOGI_EXCEPTION,
    EXTERNAL_DISCONNECT,
    WEB_SOCKET_NOT_CONNECTED,
    RECONNECTION_FAILED
}
