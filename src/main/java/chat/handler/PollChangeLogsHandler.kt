package chat.handler

import error.SendbirdException
import poll2.Poll

/** Receives a page of poll change logs (updated polls, deleted poll ids, more to come, next token), or the error. */
fun interface PollChangeLogsHandler {
    fun onResult(updatedPolls: List<Poll>?, deletedPollIds: List<Long>?, hasMore: Boolean, token: String?, e: SendbirdException?)
}
