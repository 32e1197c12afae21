package chat.handler

import error.SendbirdException
import poll2.Poll

/** Receives the poll created, fetched or changed, or the error. */
fun interface PollResultHandler {
    fun onResult(poll: Poll?, e: SendbirdException?)
}
