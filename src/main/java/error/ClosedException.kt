/*
 * Signals a closed connection by prefixing the detail and fixing its error code.
 */
package error

class ClosedException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Connection closed. " + additionalMessage, cause, 800200)
