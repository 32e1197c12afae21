package app.message

import chat.handler.MessageListHandler
import chat.handler.MultipleFilesMessageCallback

import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.c_2
import com.sendbird.android.message.q_2

/**
 * Reports a send with no error: FileMessage goes to the left handler, q_2 to the right; any other
 * type gets no callback.
 */
internal class MessageResultDispatch(
    private val message: c_2,
    private val sentHandler: MessageSender.FileMessageSentHandler
) : () -> Unit {

    override fun invoke() {
        if (message is FileMessage) {
            (sentHandler.handler.left as MessageListHandler?)?.onResult(message, null)
        } else if (message is q_2) {
            (sentHandler.handler.right as MultipleFilesMessageCallback?)?.onResult(message, null)
        }
    }
}
