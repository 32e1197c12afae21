package app.message

import chat.handler.MessageListHandler
import chat.handler.MultipleFilesMessageCallback

import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MultipleFilesMessage

/**
 * Reports a send with no error: FileMessage goes to the left handler, MultipleFilesMessage to the right; any other
 * type gets no callback.
 */
internal class MessageResultDispatch(
    private val message: BaseMessage,
    private val sentHandler: MessageSender.FileMessageSentHandler
) : () -> Unit {

    override fun invoke() {
        if (message is FileMessage) {
            (sentHandler.handler.left as MessageListHandler?)?.onResult(message, null)
        } else if (message is MultipleFilesMessage) {
            (sentHandler.handler.right as MultipleFilesMessageCallback?)?.onResult(message, null)
        }
    }
}
