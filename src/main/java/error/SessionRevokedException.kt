/*
 * Signals a revoked session; its fixed code is the one that isTokenRevoked matches.
 */
package error

class SessionRevokedException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Session had been revoked. " + additionalMessage, cause, 400310)
