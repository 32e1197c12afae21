/*
 * Captures a nullable file message and error, and passes both together to the callback's
 * two-argument onResult when invoked.
 */
package app.channel

import chat.handler.FileSendResultCallback
import com.sendbird.android.message.FileMessage
import error.SendbirdException

internal class ThreadedMessageErrorDispatcher(
    private val message: FileMessage?,
    private val e: SendbirdException?
) : (FileSendResultCallback) -> Unit {
    override fun invoke(it: FileSendResultCallback) {
        it.onResult(message, e)
    }
}
