package app.message

import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.c_2
import com.sendbird.android.message.q_2
import app.util.TokenOrTimestamp
import chat.handler.MessageListHandler
import chat.handler.MultipleFilesMessageCallback
import error.SendbirdException

/**
 * Reports a send error with the sent message. A callback happens only when both messages have the
 * same type.
 */
internal class ErrorResultDispatch(
    private val message: c_2?,
    private val sentMessage: c_2?,
    private val handler: TokenOrTimestamp<*, *>,
    private val exception: SendbirdException
) : () -> Unit {

    override fun invoke() {
        // A FileMessage pair goes to the left handler, a q_2 pair to the right; mixed types get no
        // callback.
        if (message is FileMessage && sentMessage is FileMessage) {
            (handler.left as MessageListHandler?)?.onResult(sentMessage, exception)
        } else if (message is q_2 && sentMessage is q_2) {
            (handler.right as MultipleFilesMessageCallback?)?.onResult(sentMessage, exception)
        }
    }
}
