/*
 * Signals malformed data by prefixing the detail and fixing its error code.
 */
package error

class MalformedDataException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Malformed data. " + additionalMessage, cause, 800130)
