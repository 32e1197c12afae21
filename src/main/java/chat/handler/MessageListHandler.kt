package chat.handler

import com.sendbird.android.message.FileMessage
import error.SendbirdException

/** Receives the sent, resent, copied or updated file message, or the error. */
fun interface MessageListHandler {
    fun onResult(message: FileMessage?, e: SendbirdException?)
}
