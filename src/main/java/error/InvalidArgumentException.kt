/*
 * Signals invalid arguments by prefixing the detail and fixing its error code.
 */
package error

class InvalidArgumentException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Invalid arguments. " + additionalMessage, cause, 800110)
