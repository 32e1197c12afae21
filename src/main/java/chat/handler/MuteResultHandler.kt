package chat.handler

import error.SendbirdException

/** Receives the current user's mute state in a channel (description, start, end, remaining ms), or the error. */
fun interface MuteResultHandler {
    fun onResult(isMuted: Boolean, description: String?, startAt: Long, endAt: Long, remainingDuration: Long, e: SendbirdException?)
}
