package chat.handler

import error.SendbirdException
import poll2.PollVoteEvent

/** Receives the vote event of a poll vote, or the error. */
fun interface PollVoteEventHandler {
    fun onResult(pollVoteEvent: PollVoteEvent?, e: SendbirdException?)
}
