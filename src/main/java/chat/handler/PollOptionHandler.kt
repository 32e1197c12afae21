package chat.handler

import error.SendbirdException
import poll2.PollOption

/** Receives the poll option fetched or changed, or the error. */
fun interface PollOptionHandler {
    fun onResult(pollOption: PollOption?, e: SendbirdException?)
}
