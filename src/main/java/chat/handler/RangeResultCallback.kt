package chat.handler

import error.SendbirdException

/** Receives the current user's snooze period (on, start and end timestamps), or the error. */
fun interface RangeResultCallback {
    fun onResult(isSnoozeOn: Boolean, startTs: Long, endTs: Long, e: SendbirdException?)
}
