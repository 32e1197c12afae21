package chat.handler

import error.SendbirdException
import poll2.PollVoteEvent

/** Receives the vote event of a poll vote, or the error. */
fun interface PollHandler {
    fun onResult(pollVoteEvent: PollVoteEvent?, e: SendbirdException?)
}
