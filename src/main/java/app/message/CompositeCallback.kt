package app.message

import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import com.sendbird.android.message.FileMessage
import error.SendbirdException
import java.util.concurrent.atomic.AtomicInteger

class CompositeCallback(
    private val resultCallback: FileSendResultCallback?,
    private val fileCallback: FileSendCallback?,
    private val counter: AtomicInteger,
    private val items: List<*>,
) : FileSendResultCallback {
    /**
     * Each result goes to fileCallback when it is set and otherwise to resultCallback, never to
     * both.
     */
    override fun onResult(message: FileMessage?, e: SendbirdException?) {
        if (fileCallback != null) {
            fileCallback.onResult(message, e)
        } else {
            resultCallback?.onResult(message, e)
        }
        // Signals completion once every item has produced a result.
        if (message != null || e != null) {
            // Results with a message or only an error (a file that failed before its message
            // existed) are counted. With three items, the third result triggers the final onResult(null).
            if (counter.incrementAndGet() >= items.size) {
                if (fileCallback != null) {
                    fileCallback.onResult(null)
                } else {
                    resultCallback?.onResult(null)
                }
            }
        }
    }

    /**
     * Left empty because completion is signalled from the message overload.
     */
    override fun onResult(e: SendbirdException?) { }

    override fun onProgress(requestId: String?, bytesSent: Int, totalBytes: Int, index: Int) {
        resultCallback?.onProgress(requestId, bytesSent, totalBytes, index)
    }
}
