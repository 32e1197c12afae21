package chat.handler

import error.SendbirdException

/** Receives the current user's do-not-disturb setting, or the error. */
fun interface DoNotDisturbCallback {
    fun onResult(isDoNotDisturbOn: Boolean, startHour: Int, startMin: Int, endHour: Int, endMin: Int, timezone: String?, e: SendbirdException?)
}
