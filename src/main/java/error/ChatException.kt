package error

/**
 * An error of the chat SDK with its error code: the SDK's [SendbirdException] under the name the
 * handlers use.
 */
typealias ChatException = SendbirdException
