package chat.handler

import com.sendbird.android.message.BaseMessage
import error.SendbirdException

/** Receives a list of messages or the error. */
fun interface MessageListHandler {
    fun onResult(messages: List<BaseMessage>?, e: SendbirdException?)
}
