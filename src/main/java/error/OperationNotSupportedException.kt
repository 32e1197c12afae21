/*
 * Signals an unsupported operation by prefixing the detail and fixing its error code.
 */
package error

class OperationNotSupportedException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Operation not supported. " + additionalMessage, cause, 800111)
