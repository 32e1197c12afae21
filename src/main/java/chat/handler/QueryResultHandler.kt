package chat.handler

import app.member2.RestrictedUser
import error.SendbirdException

/** Receives a page of restricted (banned or muted) users, or the error. */
fun interface QueryResultHandler {
    fun onResult(users: List<RestrictedUser>?, e: SendbirdException?)
}
