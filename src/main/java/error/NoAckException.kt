/*
 * Signals a command with no ack by prefixing the detail and fixing its code.
 */
package error

class NoAckException(additionalMessage: String, cause: Throwable? = null) :
    SendbirdException("Command received no ack. " + additionalMessage, cause, 800180)
