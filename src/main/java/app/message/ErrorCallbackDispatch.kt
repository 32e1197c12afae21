/*
 * Packages a UserMessageCallback call as a no-argument function that delivers the message and
 * exception later; a null callback does nothing.
 */
package app.message

import com.sendbird.android.message.UserMessage
import chat.handler.UserMessageCallback
import error.SendbirdException

internal class ErrorCallbackDispatch(
    private val callback: UserMessageCallback?,
    private val message: UserMessage?,
    private val exception: SendbirdException
) : () -> Unit {
    override fun invoke() {
        callback?.onResult(message, exception)
    }
}
