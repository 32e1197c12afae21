/*
 * Signals an unreachable server by prefixing the detail and fixing its error code.
 */
package error

class ServerUnreachableException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Server is unreachable. " + additionalMessage, cause, 800120)
