package chat.handler

import com.sendbird.android.message.BaseMessage
import error.SendbirdException

/** Receives the updated message or the error. */
fun interface MessageCallback {
    fun onResult(message: BaseMessage?, e: SendbirdException?)
}
