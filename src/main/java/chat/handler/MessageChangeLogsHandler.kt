package chat.handler

import com.sendbird.android.message.BaseMessage
import error.SendbirdException

/** Receives the messages updated and deleted since a token or timestamp. */
fun interface MessageChangeLogsHandler {
    fun onResult(
        updatedMessages: List<BaseMessage>?,
        deletedMessageIds: List<Long>?,
        hasMore: Boolean,
        token: String?,
        e: SendbirdException?
    )
}
