package chat.handler

import error.SendbirdException

/**
 * An abstract class that contains several methods that can be called when the session-related events are received from the server.
 */
abstract class SessionHandler {
    /**
     * Called when a new session token is required.
     * Deliver the new session token using [SessionTokenCallback].
     *
     * @param [callback] A callback receiving a new session token
     */
    abstract fun onSessionTokenRequired(callback: SessionTokenCallback)

    /**
     * This callback method is called after the session has been refreshed.
     */
    open fun onSessionRefreshed() {
    }

    /**
     * A callback method that is called when an existing session is closed.
     */
    abstract fun onSessionClosed()

    /**
     * A callback method that is called when an error occurs during a session.
     *
     * @param [sendbirdException] The error that occurred
     */
    open fun onSessionError(sendbirdException: SendbirdException) {
    }
}
