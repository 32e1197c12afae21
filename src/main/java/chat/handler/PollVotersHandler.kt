package chat.handler

import app.member2.User
import error.SendbirdException

/** Receives a page of the users who voted for an option, or the error. */
fun interface PollVotersHandler {
    fun onResult(voters: List<User>?, e: SendbirdException?)
}
