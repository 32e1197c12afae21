/*
 * Forwards a file-message send result and its boolean flag, unchanged and in the same order, to
 * the wrapped FileMessageSentHandler's onFileMessageSent.
 */
package app.message

import app.util.TokenOrTimestamp
import com.sendbird.android.message.BaseFileMessage
import error.SendbirdException

internal class FileSentRefOne(
    private val receiver: MessageSender.FileMessageSentHandler,
) : Function2<TokenOrTimestamp<BaseFileMessage, SendbirdException>, Boolean, Unit> {
    override fun invoke(second: TokenOrTimestamp<BaseFileMessage, SendbirdException>, third: Boolean) {
        receiver.onFileMessageSent(second, third)
    }
}
