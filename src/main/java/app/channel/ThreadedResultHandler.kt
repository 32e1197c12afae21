/*
 * Decorates a nullable FileSendCallback: both onResult overloads bundle their arguments into a
 * dispatcher and hand it to runOnThreadOption, which applies it to the wrapped callback.
 */
package app.channel

import chat.handler.FileSendCallback
import com.sendbird.android.message.FileMessage
import error.SendbirdException
import app.util.runOnThreadOption

class ThreadedResultHandler(private val callback: FileSendCallback?) : FileSendCallback {
    override fun onResult(e: SendbirdException?) {
        callback.runOnThreadOption { ThreadedErrorResultDispatcher(e)(it) }
    }

    override fun onResult(message: FileMessage?, e: SendbirdException?) {
        callback.runOnThreadOption { ThreadedMessageResultDispatcher(message, e)(it) }
    }
}
