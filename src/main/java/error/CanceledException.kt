/*
 * Signals a canceled connection by prefixing the detail and fixing its error code.
 */
package error

class CanceledException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Connection has been canceled. " + additionalMessage, cause, 800102)
