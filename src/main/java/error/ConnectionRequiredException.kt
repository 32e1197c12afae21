/*
 * Signals that a connection is needed by prefixing the detail and fixing its code.
 */
package error

class ConnectionRequiredException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Connection must be made. " + additionalMessage, cause, 800101)
