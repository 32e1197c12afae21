package chat.handler

import com.sendbird.android.message.PinnedMessage
import error.SendbirdException

/** Receives a page of pinned messages, or the error. */
fun interface CompletionCallback {
    fun onResult(messages: List<PinnedMessage>?, e: SendbirdException?)
}
