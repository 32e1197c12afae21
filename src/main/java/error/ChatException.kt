package error

/**
 * An error of the chat SDK raised on the client side, with its error code.
 */
class ChatException @JvmOverloads constructor(message: String?, code: Int = 0) : SendbirdException(message, code)
