package chat.handler

import com.sendbird.android.message.FileMessage
import error.SendbirdException

/** Receives each sent file message and, at the end, the outcome of the whole send. */
interface FileSendCallback {
    fun onResult(message: FileMessage?, e: SendbirdException?)
    fun onResult(e: SendbirdException?)
}
