package chat.handler

import com.sendbird.android.message.FileMessage
import error.SendbirdException

/** Follows the sending of file messages: each message's progress and result, then the end. */
interface FileSendResultCallback : MessageListHandler {
    fun onProgress(requestId: String?, current: Int, total: Int, remain: Int) {}
    override fun onResult(message: FileMessage?, e: SendbirdException?)
    fun onResult(e: SendbirdException?)
}
