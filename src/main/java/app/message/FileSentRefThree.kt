/*
 * Lets a FileMessageSentHandler stand where a two-argument function is expected, passing the
 * result and flag straight to onFileMessageSent.
 */
package app.message

import app.util.TokenOrTimestamp
import com.sendbird.android.message.BaseFileMessage
import error.SendbirdException

internal class FileSentRefThree(
    private val receiver: MessageSender.FileMessageSentHandler,
) : Function2<TokenOrTimestamp<BaseFileMessage, SendbirdException>, Boolean, Unit> {
    override fun invoke(first: TokenOrTimestamp<BaseFileMessage, SendbirdException>, second: Boolean) {
        receiver.onFileMessageSent(first, second)
    }
}
