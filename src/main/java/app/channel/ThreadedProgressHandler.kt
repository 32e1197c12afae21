/*
 * Wraps a nullable FileSendResultCallback and forwards each of its three events through
 * runOnThreadOption. Every event's arguments are first packed into a dispatcher object, which is
 * then applied to the wrapped callback inside the lambda. Errors, message results and progress
 * updates all take this same route.
 */
package app.channel

import chat.handler.FileSendResultCallback
import com.sendbird.android.message.FileMessage
import error.SendbirdException
import app.util.runOnThreadOption

class ThreadedProgressHandler(private val callback: FileSendResultCallback?) : FileSendResultCallback {
    override fun onResult(e: SendbirdException?) {
        callback.runOnThreadOption { ThreadedErrorDispatcher(e)(it) }
    }

    override fun onResult(message: FileMessage?, e: SendbirdException?) {
        callback.runOnThreadOption { ThreadedMessageErrorDispatcher(message, e)(it) }
    }

    override fun onProgress(requestId: String?, sent: Int, total: Int, percent: Int) {
        callback.runOnThreadOption { ThreadedProgressDispatcher(requestId, sent, total, percent)(it) }
    }
}
