package app.message

import com.sendbird.android.message.f0_2
import chat.handler.UserMessageCallback
import error.SendbirdException

/**
 * Passes the message and exception to the callback; nothing happens when the callback is null.
 */
internal class ErrorCallbackDispatch(
    private val callback: UserMessageCallback?,
    private val message: f0_2?,
    private val exception: SendbirdException
) : () -> Unit {
    override fun invoke() {
        callback?.onResult(message, exception)
    }
}
