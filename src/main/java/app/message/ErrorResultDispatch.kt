package app.message

import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MultipleFilesMessage
import app.util.TokenOrTimestamp
import chat.handler.MessageListHandler
import chat.handler.MultipleFilesMessageCallback
import error.SendbirdException

/**
 * Reports a send error with the sent message. A callback happens only when both messages have the
 * same type, or, for a file that failed before its message existed, when there is neither.
 */
internal class ErrorResultDispatch(
    private val message: BaseMessage?,
    private val sentMessage: BaseMessage?,
    private val handler: TokenOrTimestamp<*, *>,
    private val exception: SendbirdException
) : () -> Unit {

    override fun invoke() {
        // A FileMessage pair (or no message at all) goes to the left handler, a MultipleFilesMessage pair to the
        // right; mixed types get no callback.
        if (message is FileMessage? && sentMessage is FileMessage?) {
            (handler.left as MessageListHandler?)?.onResult(sentMessage, exception)
        } else if (message is MultipleFilesMessage && sentMessage is MultipleFilesMessage) {
            (handler.right as MultipleFilesMessageCallback?)?.onResult(sentMessage, exception)
        }
    }
}
