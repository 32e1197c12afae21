package chat.handler

import com.sendbird.android.message.BaseMessage
import error.SendbirdException

/** Receives the messages a list request gave, or the error. */
fun interface ResultCallback {
    fun onResult(messages: List<BaseMessage>?, e: SendbirdException?)
}
