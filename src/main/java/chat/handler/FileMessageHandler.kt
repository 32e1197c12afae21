package chat.handler

import com.sendbird.android.message.FileMessage
import error.SendbirdException

/** Follows a file message upload: progress, then the sent message or the error. */
interface FileMessageHandler : MessageListHandler {
    fun onProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int) {}
    override fun onResult(message: FileMessage?, e: SendbirdException?)
}
