/*
 * Keeps a nullable file message and error and delivers them together through the callback's
 * two-argument onResult when applied.
 */
package app.channel

import chat.handler.FileSendCallback
import com.sendbird.android.message.FileMessage
import error.SendbirdException

internal class ThreadedMessageResultDispatcher(
    private val message: FileMessage?,
    private val e: SendbirdException?
) : (FileSendCallback) -> Unit {
    override fun invoke(it: FileSendCallback) {
        it.onResult(message, e)
    }
}
