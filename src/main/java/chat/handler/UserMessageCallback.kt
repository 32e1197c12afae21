package chat.handler

import com.sendbird.android.message.UserMessage
import error.SendbirdException

/** Receives the sent or updated user message, or the error. */
fun interface UserMessageCallback {
    fun onResult(message: UserMessage?, e: SendbirdException?)
}
