/*
 * Wraps message and file-send handlers so that each callback is forwarded to the original handler
 * through ThreadUtils.runOnThreadOption instead of being called directly. A wrapper keeps no state
 * of its own: it only captures the original handler and passes every argument through unchanged.
 */
package app.util

import com.sendbird.android.message.FileMessage
import chat.handler.FileMessageHandler
import chat.handler.FileSendResultCallback
import chat.handler.MessageListHandler
import error.SendbirdException

fun MessageListHandler.wrapperForUiThread(): MessageListHandler {
    // The list-result callback goes through dispatchResult, which hands the original handler to
    // runOnThreadOption.
    return MessageListHandler { list, e ->
        dispatchResult(
            this,
            list,
            e
        )
    }
}

fun FileMessageHandler.wrapperForUiThread(): FileMessageHandler {
    return object : FileMessageHandler {
        override fun onProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int) {
            // this@wrapperForUiThread names the original handler; a bare this would mean the
            // wrapper itself, and the call would loop back into it.
            ThreadUtils.runOnThreadOption(this@wrapperForUiThread) { h ->
                h.onProgress(bytesSent, totalBytesSent, totalBytesToSend)
            }
        }

        override fun onResult(t: FileMessage?, e: SendbirdException?) {
            ThreadUtils.runOnThreadOption(this@wrapperForUiThread) { h -> h.onResult(t, e) }
        }
    }
}

fun FileSendResultCallback.wrapperForUiThread(): FileSendResultCallback {
    return object : FileSendResultCallback {
        override fun onResult(e: SendbirdException?) {
            // Both onResult overloads are wrapped separately, so each one reaches the original's
            // matching overload.
            ThreadUtils.runOnThreadOption(this@wrapperForUiThread) { h -> h.onResult(e) }
        }

        override fun onResult(t: FileMessage?, e: SendbirdException?) {
            ThreadUtils.runOnThreadOption(this@wrapperForUiThread) { h -> h.onResult(t, e) }
        }

        override fun onProgress(
            requestId: String?, current: Int,
            total: Int, remain: Int
        ) {
            ThreadUtils.runOnThreadOption(this@wrapperForUiThread) { h ->
                h.onProgress(
                    requestId,
                    current,
                    total,
                    remain
                )
            }
        }
    }
}

private fun dispatchResult(
    original: MessageListHandler,
    message: FileMessage?,
    e: SendbirdException?
) {
    ThreadUtils.runOnThreadOption(original) { h -> h.onResult(message, e) }
}
